package com.star.baselibrary.launcher.task;

import android.os.Process;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A start-up task with the usual answers: runs on a shared background pool at background
 * priority, in the main process only, waits for nothing and depends on nothing. A subclass
 * supplies run() and overrides what differs.
 */
public abstract class Task implements ITask {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskCallBack taskCallBack;

    @Override
    public Executor runOn() {
        return POOL;
    }

    @Override
    public Runnable getTailRunnable() {
        return null;
    }

    @Override
    public void setTaskCallBack(TaskCallBack taskCallBack) {
        this.taskCallBack = taskCallBack;
    }

    protected TaskCallBack getTaskCallBack() {
        return taskCallBack;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return Collections.emptyList();
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean needCall() {
        return false;
    }
}
