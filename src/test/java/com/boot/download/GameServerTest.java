package com.boot.download;

import static org.junit.Assert.assertEquals;

import cloud.MikoCloud;
import com.rendato.apis.APIS;
import com.rendato.apis.ParameterAPIResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

// Job 20: the game server calls through com.boot.download's ApiClient, after com.rendato.apis.APIS.init.
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    @Test
    public void gameStatusStatsAndTutorialAreStoredAndReadBack() throws Exception {
        MikoCloud cloud = MikoCloud.start();
        try {
            APIS.init("http://api-server.example:4545");

            assertEquals("true", ApiClient.createService(RobotRecordGameInsert.class)
                    .downloadfile("1001", "7", "2", "3", "installed", 0, 10, "Maze", 12).execute().body().getStatus());
            GameStatusResponse.GameDetails game = ApiClient.createService(GameStatusAPI.class)
                    .downloadfile("1001").execute().body().getGames().get(0);
            assertEquals("Maze", game.getGameName());
            assertEquals("2", game.getGameVersion());
            assertEquals(10, game.getStatus().getGameRangeMax());
            assertEquals("true", ApiClient.createService(RobotInserRecord.class)
                    .downloadfile("1001", "7", "4", "5", "played", 1, 14).execute().body().getStatus());

            assertEquals("true", ApiClient.createService(StatsUpdate.class)
                    .update("1001", "120", "87", "41", "ok", "", "", "", "").execute().body().getStatus());
            StatsGetResponse.Records stats = ApiClient.createService(StatsGet.class).get("1001").execute().body().getRobotStatsRecord();
            assertEquals("87", stats.battery);
            assertEquals("1", stats.total);

            assertEquals("true", ApiClient.createService(TutorialUpdate.class).update("parent@example.com").execute().body().getStatus());
            assertEquals("1", ApiClient.createService(TutorialGet.class).get("parent@example.com").execute().body().getTutorialRecord().count);

            ArrayList<ParameterAPIResponse.Record> records = APIS.parameter_api("parent@example.com", "1001");
            assertEquals(1, records.size());
            assertEquals("7", records.get(0).getID());
            assertEquals("played", records.get(0).getMod_flag());
            assertEquals("1", records.get(0).getExecuted_before());
            assertEquals("1", records.get(0).getParent_mod_flag());
        } finally {
            cloud.stop();
        }
    }
}
