/*
 * Runs GetInternetSpeed two ways. The first test sends plain HTTP through a proxy on
 * localhost:4545 to a local cloud server. It writes a configuration file and initialises the
 * properties, the API base and the GetInternetSpeed instance, then calls get_speed. It then polls
 * the server for analytics posts and checks their user, the number of download fetches, the upload
 * size, and that download and upload values are positive and finite. The second test calls
 * get_download_speed against a local HttpServer whose bodies arrive half a second after their
 * headers, and bounds the result from above.
 */
package com.rendato.acattsandroidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cloud.MikoCloud;
import com.google.gson.JsonObject;
import com.rendato.apis.APIS;
import com.rendato.arya.comm.utils.mikoProperties;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// GetInternetSpeed measures download, ping and upload against NET_URL (klug/miko.properties) and reports them.
@RunWith(RobolectricTestRunner.class)
public class InternetSpeedTest {

    @Test
    public void getSpeedReportsTheMeasuredSpeeds() throws Exception {
        MikoCloud cloud = MikoCloud.start();
        // NET_URL names no port (its host is pinged): its HTTP goes to the stand-in through a proxy
        System.setProperty("http.proxyHost", "localhost");
        // The port matches the API base passed to APIS.init below, so requests aimed at that base
        // reach the same local server.
        System.setProperty("http.proxyPort", "4545");
        // An empty nonProxyHosts lets no host bypass the proxy. The JVM default would let local
        // hosts connect directly.
        System.setProperty("http.nonProxyHosts", "");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Mode 0 is Context.MODE_PRIVATE, so any earlier file of this name is overwritten
            // rather than appended to.
            try (OutputStream out = activity.openFileOutput("ConfigurationData.json", 0)) { // stored by the connections screen
                out.write("{\"status\":\"success\",\"data\":{\"Analytics_url\":\"http://analytics.example:4546/\"}}".getBytes());
            }
            // The properties, the API base and the GetInternetSpeed instance are all set up, in
            // this order, before get_speed runs.
            mikoProperties.getInstance(activity);
            APIS.init("http://api-server.example:4545");
            GetInternetSpeed.getInstance();

            GetInternetSpeed.get_speed("parent@example.com");

            List<JsonObject> posts = cloud.received("analytics/insert");
            // Posts arrive asynchronously, so the list is re-read every 200 ms until it holds
            // three posts or 60 s have passed. With fewer posts, the lookups below find no value
            // and the test fails.
            for (long end = System.currentTimeMillis() + 60000; posts.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(200))
                posts = cloud.received("analytics/insert");
            Map<String, Double> speeds = new HashMap<>();
            for (JsonObject post : posts) {
                assertEquals("parent@example.com", post.get("user").getAsString());
                // Each value comes as a string and is parsed to a double keyed by its type. A
                // later post of the same type replaces an earlier one in the map.
                speeds.put(post.get("type").getAsString(), Double.parseDouble(post.get("value").getAsString()));
            }
            // The download image must be fetched exactly four times.
            assertEquals(4, cloud.received("speed_test/download/random750x750.jpg").size());
            // The first upload request must carry more than 1024 × 1024 = 1 048 576 bytes.
            assertTrue(cloud.received("speed_test/upload.php").get(0).get("bytes").getAsInt() > 1024 * 1024);
            for (String measured : new String[]{"Download_Internet_Speed", "Upload_Internet_Speed"})
                assertTrue(measured, speeds.get(measured) > 0 && !speeds.get(measured).isInfinite());
            assertTrue(speeds.containsKey("Ping_Speed")); // -1.0 where the system has no ping
        } finally {
            // The proxy properties are cleared and the server stopped even when an assertion
            // fails, so later tests in the same JVM connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            cloud.stop();
        }
    }

    @Test
    public void downloadSpeedCountsTheTimeTheDataTakes() throws Exception {
        // each file's headers come at once, its 100 000 bytes half a second later
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 100000);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.getResponseBody().write(new byte[100000]);
            ex.close();
        });
        // A cached pool gives each request its own thread, so one handler's half-second sleep does
        // not hold up another request.
        ExecutorService pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        try {
            // The server was bound to port 0, so the operating system picked a free port, which is
            // read back here.
            double speed = GetInternetSpeed.get_download_speed("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The bound works out to 4 × 100 000 bytes over 2000 ms divided by 1024, about 195.3.
            // The empty-string prefix makes a failure message show the measured value.
            assertTrue("" + speed, speed > 0 && speed <= 4 * 100000 / 2000.0 / 1024); // 4 files, at least 2 s
        } finally {
            server.stop(0);
            pool.shutdown();
        }
    }
}
