package com.rendato.miko_blockly.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cloud.MikoCloud;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

// Job 9: APIS.getAnaliticsMSG queues an event that the AnalyticsQueue thread posts to /logAnalyticsnew, re-queued on failure.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsQueueTest {

    @Test
    public void eventPostedWhileTheServerIsDownArrivesOnceItAnswers() throws Exception {
        // Robolectric's networks lack the type names that a phone's have and isNetworkAvailable reads
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        AnalyticsQueue.getInstance(RuntimeEnvironment.getApplication()); // as ParentalApplication.onCreate
        APIS.init("http://analytics.example:4546/"); // the configured Analytics_url, as ConnectionsFragment.setAppConfiguration
        APIS.setUserID("9876543210");

        APIS.getAnaliticsMSG(Constants.event_source, "LOGIN_SUCCESS", "Count", "1");
        Thread.sleep(2500); // the first post fails: no server yet

        MikoCloud cloud = MikoCloud.start();
        try {
            JsonObject event = null;
            for (long end = System.currentTimeMillis() + 20000; event == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
                List<JsonObject> posts = cloud.received("logAnalyticsnew");
                for (JsonObject post : posts)
                    if (post.get("event_name").getAsString().equals("LOGIN_SUCCESS")) event = post;
            }
            assertTrue("event never arrived", event != null);
            assertEquals("9876543210", event.get("username").getAsString());
            assertEquals("1", event.get("value").getAsString());
        } finally {
            cloud.stop();
        }
    }
}
