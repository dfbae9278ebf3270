/*
 * Robolectric tests that call AndroidUnityInterface the way the game does, with no robot, and read
 * its answers from UnityPlayer.messages. setUp clears that static list, stores the cloud
 * configuration with RobotBle and makes a plain activity the bridge's act, which the settings
 * lookups read.
 */
package rendato.acattsandroidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rendato.miko_blockly.MikoCodeMaster;
import com.rendato.miko_blockly.utils.Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import robot.RobotBle;

/** Unity's events and settings calls, answered through UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class UnityEventsTest {
    private final AndroidUnityInterface ui = AndroidUnityInterface.getInstance();

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Activity launcher = Robolectric.setupActivity(Activity.class);
        RobotBle.storeConfiguration(launcher);
        ui.act = launcher;
    }

    @Test
    public void unityEventsGoThroughProviderGameActivityAndSettings() {
        // Code 30 stores the given data; its own reply is cleared, so only the answer to code 31
        // is checked.
        ui.getEvent("{\"code\":30,\"data\":\"{\\\"name\\\":\\\"Asha\\\",\\\"level\\\":3}\"}");
        UnityPlayer.messages.clear();
        ui.getEvent("{\"code\":31,\"data\":\"\"}");
        // Code 31 gives the stored string back, with status false.
        assertEquals("[{\"code\":31,\"data\":\"{\\\"name\\\":\\\"Asha\\\",\\\"level\\\":3}\",\"status\":false}]",
                UnityPlayer.messages.toString());

        ui.SetLoginStatus(1);
        assertEquals(1, ui.CheckLoggedIn());
        ui.SetLoginStatus(0);
        assertEquals(0, ui.CheckLoggedIn());

        // While the game activity is alive, it is the one that receives code 75.
        ActivityController<MikoCodeMaster> gameController = Robolectric.buildActivity(MikoCodeMaster.class,
                new Intent().putExtra(AndroidUnityInterface.EXTRA_MESSAGE, "[\"1001\"]")).setup();
        MikoCodeMaster game = gameController.get();
        ui.getEvent("{\"code\":75,\"data\":\"<xml><block type=\\\"move\\\"/></xml>\"}");
        // Code 75 finishes the game with RESULT_OK and the block XML as the result.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals("<xml><block type=\"move\"/></xml>",
                shadowOf(game).getResultIntent().getStringExtra(AndroidUnityInterface.EXTRA_MESSAGE));
        gameController.pause().stop().destroy();
        assertNull(ui.blockly_callback); // the closed game is no longer the bridge's callback

        UnityPlayer.messages.clear();
        ui.getEvent("{\"code\":76,\"data\":\"\"}");
        // Code 76 needs no game and is answered with empty data and status true.
        assertEquals("[{\"code\":76,\"data\":\"\",\"status\":true}]", UnityPlayer.messages.toString());
    }

    @Test
    public void settingsComeFromStoredConfigurationAndMikoProperties() {
        // Read from the configuration that setUp stored.
        assertEquals("http://api-server.example:4545/", ui.GetPropertyVal("PARENTAL_BASE_URL"));
        // SANDBOX, CHAT1 and ATTRIBUTION come from miko.properties rather than the stored
        // configuration; LOADING gives an empty string.
        assertEquals("ON", ui.GetPropertyVal("SANDBOX"));
        assertEquals("", ui.GetPropertyVal("LOADING"));
        assertEquals("ON", ui.getProperties("CHAT1"));
        assertEquals("OFF", ui.getProperties("ATTRIBUTION"));
        // The app store service resolves ip.php against the App_Strore base of the stored
        // configuration.
        assertEquals("http://api-server.example:4549/app/ip.php",
                Utils.getInstance().createServiceForAppStore(ui.act).getLocation().request().url().toString());
        ui.p.getKey1(); // KEY1 is set nowhere: miko.properties is read again
        // Reading the properties again leaves the value from the stored configuration unchanged.
        assertEquals("http://api-server.example:4545/", ui.GetPropertyVal("PARENTAL_BASE_URL"));
    }
}
