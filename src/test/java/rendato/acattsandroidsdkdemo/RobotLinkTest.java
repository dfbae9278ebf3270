/*
 * Robolectric tests that connect AndroidUnityInterface to a WebSocket robot found through a BLE
 * advert, then check that game events reach the robot and that the robot's messages reach
 * UnityPlayer.messages. Before each test, a bare activity with the stored configuration becomes
 * the bridge's activity, its callback connects to the first bot scanned, and the game activity
 * launched for result is built. After each test the robot stops and the launcher must finish.
 */
package rendato.acattsandroidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static robot.RobotBle.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rendato.interaction.interaction.ExpressionMsg;
import com.rendato.miko_blockly.MikoCodeMaster;
import com.rendato.miko_blockly.communication.BLEManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import robot.MikoRobot;
import robot.RobotBle;

/** The game's events reach the robot and the robot's answers reach Unity, over BLE + WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class RobotLinkTest {
    private MikoRobot robot;
    private Activity launcher;
    /**
     * A singleton, so the act and ucallback set in startGame stay on it across tests and are
     * overwritten each time.
     */
    private final AndroidUnityInterface ui = AndroidUnityInterface.getInstance();

    /** The bot screens' part (MikoConnectionStatusFragment): scan, pick the one bot found, connect, start the game. */
    @Before
    public void startGame() {
        // messages is static, so answers from earlier tests are cleared first.
        UnityPlayer.messages.clear();
        robot = MikoRobot.start();
        RobotBle.advertise("1001", "HomeWiFi", "127.0.0.1");
        launcher = Robolectric.setupActivity(Activity.class);
        RobotBle.storeConfiguration(launcher);
        ui.act = launcher;
        ui.ucallback = new AndroidUnityInterface.uicallback() {
            // Connects to the first scanned bot, the only one advertised.
            public void scannedBots(ArrayList<String> result) { ui.connectToBot(result.get(0)); }
            public void failToConnect() { }
            public void notOnSameWiFiErrorScreen(String networkName) { }
            public void codeMasterDisconnected() { }
            public void saveLevelData(String mLevelData) { }
            public void saveActivityData(String mActivityData) { }
        };
        ui.findRobot();
        // Ends the scan period so that scannedBots is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLEManager.SCAN_PERIOD));
        // The game is launched only after the connection to the picked bot, so the launch is
        // awaited.
        await(() -> shadowOf(launcher).peekNextStartedActivityForResult() != null);
        Intent game = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals("[\"1001\"]", game.getStringExtra(AndroidUnityInterface.EXTRA_MESSAGE));
        Robolectric.buildActivity(MikoCodeMaster.class, game).setup();
    }

    @After
    public void robotLeaves() {
        robot.stop();
        // Losing the robot must make the launcher finish.
        await(launcher::isFinishing);
    }

    @Test
    public void gameEventsReachTheRobot() {
        ui.sendBotEvent("CODE_RUN");
        ui.sendBotEvent("LEVEL_THREE_STAR");
        await(() -> robot.received().contains("LEVEL_DATA_3"));
        // CODE_RUN must reach the robot first, as START_PLAY_EXP, and LEVEL_THREE_STAR must arrive
        // as LEVEL_DATA_3.
        assertEquals("START_PLAY_EXP", robot.received().get(0));
    }

    @Test
    public void expressionPlaysUntilCompleteAndStopsOnLowBattery() {
        ArrayList<ExpressionMsg> expression = new ArrayList<>(Collections.singletonList(AndroidUnityInterface.loadExpressionString(
                "{\"tx\":{\"seq\":[{\"data\":\"Hello\",\"length\":5,\"time\":1000}],\"seqCount\":1}}")));
        ui.sendBotEvent("CODE_RUN");
        ui.playExpression(expression);
        // The call returns "1" when the expression is sent, and the robot's second message carries
        // it as AIML.
        assertEquals("1", ui.getStatusCodeExp());
        assertTrue(robot.received().get(1).startsWith("AIML=<block> <expression>{"));

        ui.sendBotEvent("CODE_RUN");
        // The second CODE_RUN is the robot's third message.
        await(() -> robot.received().size() == 3);
        robot.send("BATT_LOW");
        // The robot's low battery reaches Unity as code 201 with status true.
        await(() -> UnityPlayer.messages.contains("{\"code\":201,\"data\":\"low battery\",\"status\":true}"));
        ui.playExpression(expression);
        // On low battery the expression is refused: the status is "0" and no further message
        // reaches the robot.
        assertEquals("0", ui.getStatusCodeExp());
        assertEquals(3, robot.received().size());
    }

    @Test
    public void robotBatteryReachesUnity() {
        robot.send("BATT_57");
        // A battery level from the robot reaches Unity as code 24, with the number as data and
        // status false.
        await(() -> UnityPlayer.messages.contains("{\"code\":24,\"data\":\"57\",\"status\":false}"));
    }
}
