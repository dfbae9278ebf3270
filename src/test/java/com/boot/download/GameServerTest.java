/*
 * Two Robolectric tests drive the download package's Retrofit services end to end. The first
 * starts a cloud server, writes a game record, reads it back and updates it, writes and reads
 * stats and the tutorial count, and checks that APIS.parameter_api sees the updated game record.
 * The second records the Authorization header of each call on a JDK HttpServer, then checks that a
 * call to a stopped server surfaces as an IOException.
 */
package com.boot.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cloud.MikoCloud;
import com.sun.net.httpserver.HttpServer;
import com.rendato.apis.APIS;
import com.rendato.apis.ParameterAPIResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The game server calls through com.boot.download's ApiClient, after com.rendato.apis.APIS.init.
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    @Test
    public void gameStatusStatsAndTutorialAreStoredAndReadBack() throws Exception {
        // Started before the try, so the finally only ever stops a cloud that did start.
        MikoCloud cloud = MikoCloud.start();
        try {
            APIS.init("http://api-server.example:4545");

            // Services report success as the string "true". The insert is for robot "1001" and
            // game id "7", with version "2" and the ints 0 and 10.
            assertEquals("true", ApiClient.createService(RobotRecordGameInsert.class)
                    .downloadfile("1001", "7", "2", "3", "installed", 0, 10, "Maze", 12).execute().body().getStatus());
            // The first listed game for robot "1001" must carry the name, version "2" and range
            // maximum 10 sent by the insert above.
            GameStatusResponse.GameDetails game = ApiClient.createService(GameStatusAPI.class)
                    .downloadfile("1001").execute().body().getGames().get(0);
            assertEquals("Maze", game.getGameName());
            assertEquals("2", game.getGameVersion());
            assertEquals(10, game.getStatus().getGameRangeMax());
            // A second write for the same robot and game, now with the flag "played".
            assertEquals("true", ApiClient.createService(RobotInserRecord.class)
                    .downloadfile("1001", "7", "4", "5", "played", 1, 14).execute().body().getStatus());

            assertEquals("true", ApiClient.createService(StatsUpdate.class)
                    .update("1001", "120", "87", "41", "ok", "", "", "", "").execute().body().getStatus());
            // After one stats update, total reads "1" and battery reads back the "87" that was
            // sent.
            StatsGetResponse.Records stats = ApiClient.createService(StatsGet.class).get("1001").execute().body().getRobotStatsRecord();
            assertEquals("87", stats.battery);
            assertEquals("1", stats.total);

            assertEquals("true", ApiClient.createService(TutorialUpdate.class).update("parent@example.com").execute().body().getStatus());
            // One tutorial update for the email makes its count "1".
            assertEquals("1", ApiClient.createService(TutorialGet.class).get("parent@example.com").execute().body().getTutorialRecord().count);

            // Exactly one record, for game "7", with mod_flag "played" rather than "installed",
            // which shows the second write replaced the first instead of adding a record.
            ArrayList<ParameterAPIResponse.Record> records = APIS.parameter_api("parent@example.com", "1001");
            assertEquals(1, records.size());
            assertEquals("7", records.get(0).getID());
            assertEquals("played", records.get(0).getMod_flag());
            assertEquals("1", records.get(0).getExecuted_before());
            assertEquals("1", records.get(0).getParent_mod_flag());
        } finally {
            // Runs even when an assertion fails, so the cloud server does not outlive the test.
            cloud.stop();
        }
    }

    @Test
    public void tokenIsSentOnlyWhenGivenAndNetworkErrorReachesCaller() throws Exception {
        List<String> auth = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort(). A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getFirst returns null when the header is absent, so a call without a token adds null
            // to the list.
            auth.add(ex.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"status\":\"true\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Points ApiClient at this server; the setting stays in effect for the calls after it.
        ApiClient.setHost("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The first call passes a token and the second passes none, so the two recorded
            // headers can be compared in order.
            ApiClient.createService(TutorialUpdate.class, "token-1").update("parent@example.com").execute();
            ApiClient.createService(TutorialUpdate.class).update("parent@example.com").execute();
        } finally {
            server.stop(0);
        }
        // The expected list ["token-1", null] shows the header is sent only by the service created
        // with a token.
        assertEquals(Arrays.asList("token-1", null), auth);
        try {
            // The server was stopped above, so this call finds nothing listening on that port, and
            // execute must throw IOException rather than return a response.
            ApiClient.createService(TutorialUpdate.class).update("parent@example.com").execute();
            fail("no server answers");
        } catch (IOException expected) {
            // the connection error itself, after the three tries
        }
    }
}
