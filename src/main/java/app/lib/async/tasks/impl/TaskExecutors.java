/*
 * Supplies executors for tasks. One executor posts commands to the Android main looper, and a
 * factory builds background thread pools sized from the processor count.
 */
package app.lib.async.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give a core size of 5 and a maximum of 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor mainThreadExecutor = new MainThreadExecutor((byte) 0);

    /**
     * @return An {@link Executor} that runs commands on the main thread.
     */
    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    /**
     * @return An {@link ExecutorService} for background work.
     */
    public static ExecutorService newBackgroundExecutor() {
        // Each call returns a separate new pool rather than a shared one.
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(
                        CORE_POOL_SIZE,
                        MAXIMUM_POOL_SIZE,
                        1,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());

        // Core threads also expire after the 1-second keep-alive, so an idle pool ends with no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        return threadPoolExecutor;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // A Handler is created for each command, and post queues the command to run later on
            // the main thread, not inline.
            new Handler(Looper.getMainLooper()).post(command);
        }

        public MainThreadExecutor() {
        }

        public MainThreadExecutor(byte b) {
            this();
        }
    }
}
