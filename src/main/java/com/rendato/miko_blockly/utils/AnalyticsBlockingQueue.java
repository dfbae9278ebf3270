/*
 * Process-wide unbounded blocking queue of pending analytics requests, created on the first
 * getInstance call; take blocks until a request is available, and put never waits for space.
 */
package com.rendato.miko_blockly.utils;

import java.util.concurrent.LinkedBlockingQueue;

public class AnalyticsBlockingQueue extends LinkedBlockingQueue<AnalyticsRequest> {

    private static AnalyticsBlockingQueue abq = null;

    private AnalyticsBlockingQueue() {
    }

    public static AnalyticsBlockingQueue getInstance() {
        if (abq == null) {
            abq = new AnalyticsBlockingQueue();
        }
        return abq;
    }

    @Override
    public AnalyticsRequest take() throws InterruptedException {
        return super.take();
    }

    @Override
    public void put(AnalyticsRequest elem) throws InterruptedException {
        super.put(elem);
    }
}
