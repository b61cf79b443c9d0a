/*
 * Shared thread pool that runs the jobs AsyncHttp queues, built once in a static initializer.
 */
package com.ol.async;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static ThreadFactory threadFactory;
    private static ThreadPoolExecutor executor;
    private static BlockingQueue<Runnable> workQueue;
    private static int corePoolSize = 5;
    private static int maxPoolSize = 100;
    private static int keepAliveSeconds = 10;

    static {
        workQueue = new ArrayBlockingQueue<Runnable>(10);
        threadFactory = new NamedThreadFactory();
        // With 5 core threads, a 10-slot queue and 100 maximum threads, the first 5 tasks start
        // threads and the next 10 wait. Tasks 16 to 110 start extra threads, and task 111 arriving
        // while all are busy is rejected by the default policy with an exception. Extra threads
        // end after 10 idle seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,workQueue,threadFactory);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
