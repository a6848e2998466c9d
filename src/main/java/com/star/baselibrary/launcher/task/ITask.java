/*
 * Declares what a launcher task reports about itself: its executor and thread, its priority in the
 * queue, whether callers wait on it, whether it runs only in the main process, and which Task
 * classes it depends on.
 */
package com.star.baselibrary.launcher.task;

import androidx.annotation.IntRange;

import java.util.List;
import java.util.concurrent.Executor;

public interface ITask {

    //定义运行该Task的线程池
    Executor runOn();

    Runnable getTailRunnable();
    void setTaskCallBack(TaskCallBack taskCallBack);//用于通知Task执行完成之后做一些列的逻辑

    // 需要等待，会阻塞主线程
    boolean needWait();

    // 优先级
    // 执行在任务队列中的优先级，【-2,19】

    @IntRange(from = -2, to = 19)
    int priority();

    boolean onlyInMainProcess();//在主进程运行

    //这个函数是获取这个任务依赖的其他任务队列
    List<Class<? extends Task>> dependsOn();

    // Task自己的执行逻辑
    void run();

    boolean runOnMainThread();
    boolean needCall();
}
