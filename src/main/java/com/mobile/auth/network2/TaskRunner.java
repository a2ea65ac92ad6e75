/*
 * Runs SafeTask instances on a shared thread pool and routes their failures to a per-task handler.
 * The pool has no core threads and a SynchronousQueue, so each task goes straight to an idle or
 * new thread, up to 30. When submission is rejected, execute calls the task's handler on the
 * caller's thread instead.
 */
package com.mobile.auth.network2;

import android.content.Context;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.login.AuthController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;

/**
 * 线程池管理工具类，用于异步任务处理
 */
public class TaskRunner {
    // 核心线程数0，最大线程数30，空闲超时60秒，同步队列
    private static final ExecutorService executor = new ThreadPoolExecutor(0, 30, 60L,
            TimeUnit.SECONDS, new SynchronousQueue());

    /**
     * 提交异步任务到线程池
     * @param task 需要执行的安全任务
     */
    public static void execute(SafeTask task) {
        try {
            executor.execute(task);
        } catch (Exception e) {
            Thread.UncaughtExceptionHandler handler = SafeTask.getUncaughtHandler(task);
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /** 安全任务基类，封装线程异常处理逻辑 */
    public static abstract class SafeTask implements Runnable {
        private final Thread.UncaughtExceptionHandler uncaughtHandler;

        public SafeTask() {
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            };
        }

        public SafeTask(final Context context, final SsoPrefs prefs) {
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // Records the error in the report data, then reports a result through
                    // AuthController with codes from StringDecoder.
                    prefs.getReportData().errors.add(e);
                    AuthController controller = AuthController.getInstance(context);
                    controller.onResult(StringDecoder.decode(""),
                            StringDecoder.decode(""), prefs, null);
                }
            };
        }

        /**
         * 获取任务的异常处理器
         */
        public static Thread.UncaughtExceptionHandler getUncaughtHandler(SafeTask task) {
            return task.uncaughtHandler;
        }

        /** 抽象方法：需子类实现的核心任务逻辑 */
        public abstract void runTask();

        @Override
        public void run() {
            // With the handler installed on the worker, an exception escaping runTask reaches it
            // when the thread dies; the reset to null runs only on normal completion, so a reused
            // worker does not keep this task's handler.
            Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
            runTask();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
