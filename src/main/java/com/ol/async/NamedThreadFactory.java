/*
 * Creates pool threads named "myThreadPool thread:" followed by a counter counting up from 0. The
 * atomic counter keeps names distinct across concurrent calls.
 */
package com.ol.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;

    NamedThreadFactory() {
        threadCount = new AtomicInteger();
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool " + "thread:" + threadCount.getAndIncrement());
    }
}
