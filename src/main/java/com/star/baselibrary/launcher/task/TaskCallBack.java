package com.star.baselibrary.launcher.task;

/**
 * Told when a task has finished, so the launcher can go on with what waits for it.
 */
public interface TaskCallBack {
    void call();
}
