/*
 * Names each pool thread "AsyncTask #n", numbering from 1 with an atomic counter shared by all
 * threads this factory makes.
 */
package com.elrovio.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
    }
}
