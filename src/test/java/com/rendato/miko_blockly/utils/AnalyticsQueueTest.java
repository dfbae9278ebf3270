/*
 * Checks that an analytics event survives a server that is not yet running. The queue, API base
 * and user ID are set, the event is queued, and its first post is allowed to fail. Then the cloud
 * server starts and is polled for up to 20 s for a LOGIN_SUCCESS post carrying the user ID and
 * value. A second test expects a synchronous call built through ApiClient to throw IOException
 * when nothing answers.
 */
package com.rendato.miko_blockly.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cloud.MikoCloud;
import com.google.gson.JsonObject;
import com.valledor.loginflow.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

// APIS.getAnaliticsMSG queues an event that the AnalyticsQueue thread posts to /logAnalyticsnew, re-queued on failure.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsQueueTest {

    @Test
    public void eventPostedWhileTheServerIsDownArrivesOnceItAnswers() throws Exception {
        // Gives the Robolectric networks a type name, so code that reads the network type name
        // finds one.
        AppStart.nameNetworks();
        AnalyticsQueue.getInstance(RuntimeEnvironment.getApplication()); // as ParentalApplication.onCreate
        APIS.init("http://analytics.example:4546/"); // the configured Analytics_url, as ConnectionsFragment.setAppConfiguration
        APIS.setUserID("9876543210");

        APIS.getAnaliticsMSG(Constants.event_source, "LOGIN_SUCCESS", "Count", "1");
        Thread.sleep(2500); // the first post fails: no server yet

        MikoCloud cloud = MikoCloud.start();
        try {
            JsonObject event = null;
            // Each round rescans every post received so far, since other events may arrive
            // alongside this one.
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

    @Test
    public void postWhileTheServerIsDownFailsWithItsIOException() {
        APIS.init("http://analytics.example:4546/");
        assertThrows(IOException.class, ApiClient.createService(AnalyticsAPI.class).analytics_api(new AnalyticsRequest())::execute);
    }
}
