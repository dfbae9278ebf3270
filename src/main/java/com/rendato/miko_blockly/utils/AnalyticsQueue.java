/*
 * Single background sender for analytics requests. The first getInstance call creates the
 * instance, binds the shared AnalyticsBlockingQueue and starts a thread running run, while
 * addRequest only enqueues. The worker wakes every second and, when the network is available,
 * takes one request and posts it through APIS. If the post fails, it puts the request back at the
 * tail. getInstance(Application) must be the first call, because run reads app for the network
 * check.
 */
package com.rendato.miko_blockly.utils;

import android.app.Application;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class AnalyticsQueue implements Runnable {
    private static AnalyticsQueue instance = null;
    /**
     * Application used for the network check in run; set only by getInstance(Application) on the
     * first call.
     */
    static Application app = null;


    public AnalyticsQueue() {
    }

    public static AnalyticsQueue getInstance(Application cxt) {

        if (instance == null) {
            instance = new AnalyticsQueue();
            app = cxt;
            queue = AnalyticsBlockingQueue.getInstance();

            new Thread(instance).start();

            Log.e("analytics: ", "new instance");
        }
        return instance;
    }

    public static AnalyticsQueue getInstance() {

        if (instance == null) {
            instance = new AnalyticsQueue();

            queue = AnalyticsBlockingQueue.getInstance();

            new Thread(instance).start();

            Log.e("analytics: ", "new instance");
        }
        return instance;
    }

    public static AnalyticsBlockingQueue queue = null;

    private final String TAG = "AnalyticsQueue";
    public static MixpanelAPI mixpanel;

    public void addRequest(AnalyticsRequest request) {
        try {
            queue.put(request);
            Log.e("analytics", "addRequest: " + request.getEvent_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AnalyticsRequest request = new AnalyticsRequest();

    @Override
    public void run() {
        while (true) {
            try {
                // wait between attempts, also while offline
                Thread.sleep(1000);
                if(Utils.getInstance().isNetworkAvailable(app.getApplicationContext())) {
                    // Blocks here while the queue is empty.
                    AnalyticsRequest request = queue.take();
                    Log.e(TAG, String.valueOf(queue.size()));
                    boolean status = APIS.dynamic_analytics_thread2(request);
                    if (!status) {
                        // Failed requests go to the tail, so they are retried after those queued
                        // since.
                        queue.put(request);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
