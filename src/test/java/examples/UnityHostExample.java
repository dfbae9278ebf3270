package examples;

import static org.robolectric.Shadows.shadowOf;
import static robot.RobotBle.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rendato.interaction.interaction.ExpressionMsg;
import com.rendato.miko_blockly.MikoCodeMaster;
import com.rendato.miko_blockly.communication.BLEManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import rendato.acattsandroidsdkdemo.AndroidUnityInterface;
import robot.MikoRobot;
import robot.RobotBle;

/**
 * Plays the Unity game's part against AndroidUnityInterface, with the robot stand-in (WebSocket) and its
 * BLE side (Robolectric's Bluetooth shadows), and prints what reached UnitySendMessage.
 * Run: mvn -B -o test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        MikoRobot robot = MikoRobot.start();
        RobotBle.advertise("1001", "HomeWiFi", "127.0.0.1");

        // Before the game: the parental app has stored its configuration, its bot screen is AndroidUnityInterface's
        // activity and ui callback, it has scanned for robots, and it starts the game activity.
        Activity app = Robolectric.setupActivity(Activity.class);
        RobotBle.storeConfiguration(app);
        AndroidUnityInterface ui = AndroidUnityInterface.getInstance();
        ui.act = app;
        // Every uicallback method is void, so the proxy returns null and only prints the call.
        ui.ucallback = (AndroidUnityInterface.uicallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AndroidUnityInterface.uicallback.class}, (proxy, method, args) -> {
                    System.out.println("app screen: " + method.getName() + Arrays.toString(args));
                    return null;
                });
        ui.findRobot();
        // This lets the BLE scan period run out so the scan result is handed over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLEManager.SCAN_PERIOD));
        Robolectric.buildActivity(MikoCodeMaster.class,
                new Intent().putExtra(AndroidUnityInterface.EXTRA_MESSAGE, "[\"1001\"]")).setup();

        // The game.
        ui.getEvent("{\"code\":76,\"data\":\"\"}");
        ui.getEvent("{\"code\":30,\"data\":\"{\\\"name\\\":\\\"Asha\\\",\\\"level\\\":3}\"}");
        // Code 31 gives back what code 30 stored, as UnityEventsTest checks.
        ui.getEvent("{\"code\":31,\"data\":\"\"}");
        ui.getEvent("{\"code\":8,\"data\":\"Miko_1001\"}");
        // The example waits for a code 24 message to reach Unity before the game sends anything to
        // the robot.
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("{\"code\":24,")));
        ui.sendBotEvent("CODE_RUN");
        ArrayList<ExpressionMsg> expression = new ArrayList<>();
        expression.add(AndroidUnityInterface.loadExpressionString(
                "{\"tx\":{\"seq\":[{\"data\":\"Hello, I am Miko\",\"length\":16,\"time\":2000}],\"seqCount\":1}}"));
        ui.playExpression(expression);
        System.out.println("getStatusCodeExp: " + ui.getStatusCodeExp());

        UnityPlayer.messages.forEach(m -> System.out.println("UnitySendMessage: " + m));
        robot.received().forEach(m -> System.out.println("robot received: " + m));
        robot.stop();
    }
}
