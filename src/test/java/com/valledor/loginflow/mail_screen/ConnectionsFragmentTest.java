/*
 * Robolectric tests that run InitialActivity through parental sign-in, bot lookup, bot pick, game
 * launch, progress saving, error screens and logout. They run against a local HTTP cloud
 * (MikoCloud) that setUp starts fresh for every test. The open helper signs a parent in with real
 * Service calls and stores the token before building the activity; status and pick then wait for
 * MikoConnectionStatusFragment in the container, let the 10 s scan end and tap a bot row.
 * startGame adds a WebSocket robot and BLE adverts and checks that MikoCodeMaster is launched.
 * Cloud answers arrive on other threads, so every wait goes through await, which idles the main
 * looper; the robot field, set only by startGame, tells tearDown whether a link must be closed.
 */
package com.valledor.loginflow.mail_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendato.miko_blockly.MikoCodeMaster;
import com.valledor.loginflow.AppStart;
import com.valledor.loginflow.GenericDialogPopup;
import com.valledor.loginflow.LoginRequest;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;
import com.valledor.loginflow.Utils;
import com.valledor.loginflow.custom_interface.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import cloud.MikoCloud;
import rendato.acattsandroidsdkdemo.AndroidUnityInterface;
import robot.MikoRobot;
import robot.RobotBle;

/** Connections, bot pick and game start, saved progress, error screens and logout. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsFragmentTest {
    /**
     * Mobile number that every test but one signs in with; the asserts on bots 1001 and 1002 below
     * rely on the bots named in the trailing comment.
     */
    private static final String PARENT = "9876543210"; // bots 1001, 1002
    /**
     * Shared by the permission grants and the ParentalPreferences reads; preferences written
     * earlier in a test stay visible to activities built later in the same test, as the
     * saved-progress and disconnect tests rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started anew in setUp and stopped in tearDown, so subscriptions, issued tokens and received
     * request bodies never carry over between tests.
     */
    private MikoCloud cloud;
    /**
     * Set only by startGame; a test that stops the robot itself sets it back to null so tearDown
     * does not stop it a second time.
     */
    private MikoRobot robot;

    @Before
    public void setUp() throws Exception {
        cloud = MikoCloud.start();
        // Granted up front, so only the test that denies location again afterwards goes through a
        // refusal.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Bluetooth must be on for the bot screen's scan to run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppStart.nameNetworks();
    }

    @After
    public void tearDown() throws Exception {
        // The cloud is stopped in finally, so its ports are freed even when the wait for the
        // disconnection times out.
        try {
            if (robot != null) { // the game's link closes: let the app handle it here, not in the next test
                robot.stop();
                // await returns only once the flag reads true; while it reads false, await keeps
                // polling until the 15 s deadline fails the test.
                await(() -> ParentalPreferences.getDisconnectionStatus(app));
            }
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void subscribedBotReachesTheBotScreenAndConfigurationIsStored() throws Exception {
        // Only 1001 is subscribed, so the cloud reports its modules ACTIVE and those of 1002
        // INACTIVE.
        cloud.subscribe("1001");
        MikoConnectionStatusFragment f = status(open(PARENT, true));
        // codeMasterSubscribedBot is a static list; it must hold just the subscribed bot, even
        // though PARENT has two bots.
        assertEquals(Arrays.asList("1001"), MikoConnectionStatusFragment.codeMasterSubscribedBot);
        assertTrue(shows(f, R.id.layout_miko_2_intro));
        // Two module lookups, the same number as the bots PARENT has.
        assertEquals(2, cloud.received("v3/parental/getAPPModulesAPI").size());
        // The stored configuration must be the one the cloud's getAppConfiguration answered with.
        assertEquals("http://api-server.example:4545/", Utils.getInstance().ReadConfigurationData(app).getData().getCLOUD_CONFIG_BASE_URL());
        assertEquals("http://analytics.example:4546/", Utils.getInstance().ReadConfigurationData(app).getData().getAnalyticsUrl());
    }

    @Test
    public void noSubscribedBotShowsNoBotsSubscribed() throws Exception {
        // This number has no subscribed bot at the cloud, so the fragment receives an error
        // message instead of a bot list.
        MikoConnectionStatusFragment f = status(open("9123456780", true));
        assertEquals("No Bots Subscribed", f.getArguments().getString("ERROR_MESSAGE"));
        assertTrue(shows(f, R.id.layout_miko_not_found_new));
    }

    @Test
    public void badTokenShowsLoginAgainDialogThatLogsOut() throws Exception {
        // With validToken false, the stored token is one the cloud never issued, so the first
        // authorised call is refused with 401.
        InitialActivity a = open(PARENT, false);
        // The dialog is added with an empty tag; the lambda returns its view only once that view
        // exists, so await keeps polling until then.
        View dialog = await(() -> {
            Fragment d = a.getSupportFragmentManager().findFragmentByTag("");
            return d instanceof GenericDialogPopup ? d.getView() : null;
        });
        assertEquals(app.getString(R.string.oldToken), ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString());
        // Confirming must clear the login flag and restart InitialActivity.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(ParentalPreferences.isLoggedIn(app));
        assertEquals(InitialActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionIsNotAskedAgainAndTheBotsLoad() throws Exception {
        // Takes back the setUp grant for location only, so the activity has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        InitialActivity a = open(PARENT, true, "1001");
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The answer grants the first two requested permissions and denies the third.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Lets the activity handle the answer before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // The last request is still the same object, so the refusal must not lead to a second
        // request.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        status(a);
        // The bot list still loads without location.
        assertEquals(Arrays.asList("1001"), MikoConnectionStatusFragment.codeMasterSubscribedBot);
    }

    @Test
    public void tokenRefusedForTheConnectedBotsAsksToLogInAgain() throws Exception {
        // The first authorised call already fails; calling connectedBots directly checks that
        // method's own error path as well.
        InitialActivity a = open(PARENT, false);
        ((ConnectionsFragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).connectedBots();
        // getConnectedBots answers 401 with this message, and the dialog must show the server's
        // text; anyMatch is used because the dialog from the earlier refusal may also be present.
        await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(d -> d instanceof GenericDialogPopup && d.getView() != null
                && ((TextView) d.getView().findViewById(R.id.txt_description)).getText().toString().equals("Invalid or expired token")));
        // The refusal shows a dialog but does not replace ConnectionsFragment in the container.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConnectionsFragment);
    }

    @Test
    public void pickedBotStartsTheGameOverBleAndWebSocket() throws Exception {
        startGame();
        // The first GetParentDetails request must be for the picked bot.
        assertEquals("1001", cloud.received("GetParentDetails").get(0).get("bot_id").getAsString());
    }

    @Test
    public void gattFailureShowsOopsScreen() throws Exception {
        advertise();
        // Same address that RobotBle.advertise gives bot 1001: 1001 >> 8 is 3 and 1001 & 0xff is
        // 233 (0xE9), so the address is 00:11:22:33:03:E9.
        BluetoothDevice bot = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("00:11:22:33:%02X:%02X", 1001 >> 8, 1001 & 0xff));
        // Replaces the interceptor that advertise set, so connecting reports a disconnection with
        // a non-zero status instead of finding the network service.
        shadowOf(bot).setGattConnectionInterceptor(gatt -> shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
        MikoConnectionStatusFragment f = pick(open(PARENT, true, "1001", "1002"), "1001");
        // The failure arrives later on the main looper, hence the await.
        await(() -> shows(f, R.id.layout_miko_2_oops_problem));
    }

    @Test
    public void savedProgressGoesToTheCloudAndComesBackOnTheNextPick() throws Exception {
        InitialActivity a = startGame();
        AndroidUnityInterface unity = AndroidUnityInterface.getInstance();
        // Each save must reach the cloud as its own SetParentDetails request.
        unity.saveLevel("{\"level\":4}");
        unity.saveActivity("{\"activity\":2}");
        // received returns a copy, so it is read again once the count reaches two.
        List<JsonObject> saved = await(() -> cloud.received("SetParentDetails").size() == 2 ? cloud.received("SetParentDetails") : null);

        // Progress is stored per bot, under LEVELS_ and ACTIVITY_ followed by the bot id.
        String level = ParentalPreferences.getLevelData(app, "LEVELS_1001");
        String activity = ParentalPreferences.getActivityData(app, "ACTIVITY_1001");
        // The stored level is Base64 of a JSON object that wraps the game's string in data,
        // together with a positive timestamp.
        JsonObject stamped = JsonParser.parseString(new String(Base64.decode(level, Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("{\"level\":4}", stamped.get("data").getAsString());
        assertTrue(stamped.get("timestamp").getAsLong() > 0);
        for (JsonObject body : saved) // the two saves travel in parallel
            assertEquals(body.has("level_data") ? level : activity, body.get(body.has("level_data") ? "level_data" : "activity_data").getAsString());

        // later: the parent starts again and picks the same bot
        pick(Robolectric.buildActivity(InitialActivity.class).setup().get(), "1001");
        // The cloud keys the saves by parent and bot, so picking 1001 again must hand the game the
        // exact Base64 strings that were stored.
        await(() -> level.equals(unity.getCloudLevelData()));
        assertEquals(activity, unity.getCloudActData());
    }

    @Test
    public void robotDisconnectShowsReconnectOnNextStartThenLogout() throws Exception {
        InitialActivity a = startGame();
        robot.stop();
        // Cleared so that tearDown neither stops the robot again nor waits for a flag that this
        // test consumes below.
        robot = null;
        // The lost link is recorded as a preference flag that lasts until the next start.
        await(() -> ParentalPreferences.getDisconnectionStatus(app));
        InitialActivity b = Robolectric.buildActivity(InitialActivity.class).setup().get(); // the next start
        MikoConnectionStatusFragment f = status(b);
        assertTrue(shows(f, R.id.layout_miko_2_not_connected));
        // With the flag set, the rescan button offers to reconnect.
        assertEquals(app.getString(R.string.reconnect), f.rescan.getText().toString());
        // Showing the not-connected screen consumes the flag.
        assertFalse(ParentalPreferences.getDisconnectionStatus(app));

        // Logout first asks for confirmation, in the same empty-tagged dialog as in the bad-token
        // case.
        f.getView().findViewById(R.id.txt_logout).performClick();
        View dialog = await(() -> {
            Fragment d = b.getSupportFragmentManager().findFragmentByTag("");
            return d instanceof GenericDialogPopup ? d.getView() : null;
        });
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(ParentalPreferences.isLoggedIn(app));
        // Logout empties the token instead of only clearing the login flag.
        assertEquals("", ParentalPreferences.getToken(app));
        // The InitialActivity built from the intent that logout started must open on
        // LoginFragment.
        InitialActivity login = Robolectric.buildActivity(InitialActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
    }

    @Test
    public void noBotNearbyKeepsTheSubscribedBots() throws Exception {
        // No advertise call here, so the scan finds nothing.
        MikoConnectionStatusFragment f = status(open(PARENT, true, "1001", "1002"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the scan period ends, nothing found
        assertTrue(shows(f, R.id.layout_miko_not_found));
        // Both subscribed bots stay in the static list even though none was found nearby.
        assertEquals(2, MikoConnectionStatusFragment.codeMasterSubscribedBot.size());
    }

    @Test
    public void robotOnAnotherWifiShowsItsSsid() throws Exception {
        advertise(); // no robot listens at its address
        MikoConnectionStatusFragment f = pick(open(PARENT, true, "1001", "1002"), "1001");
        await(() -> shows(f, R.id.layout_miko_not_found_vicinity));
        // The SSID shown is the one from the bot's BLE network characteristic.
        assertEquals("Miko 2 is Connected to HomeNet", ((TextView) f.getView().findViewById(R.id.txtSSIDName)).getText().toString());
    }

    // Logs the parent in at the cloud (as the OTP screen does), marks the test's bots subscribed and starts the app.
    private InitialActivity open(String mobile, boolean validToken, String... subscribed) throws Exception {
        // The cloud accepts only tokens it issued at authenticate, so this value is always
        // refused.
        String token = "expired-token";
        if (validToken) {
            Service service = Utils.getInstance().createServiceStatic(app);
            // login makes the cloud draw a fresh four-digit OTP for this number.
            service.loginUser(new LoginRequest("91", "", mobile, "", "", "1")).execute();
            // otpFor reads that OTP back; authenticate then drops it, so each token needs its own
            // login call. With an unregistered number no token comes back and this line fails.
            token = service.verifyOtp(new LoginRequest("91", "", mobile, "", cloud.otpFor(mobile), "1")).execute().body().getData().getToken();
        }
        // These preferences make InitialActivity start past the login screen with this token.
        ParentalPreferences.setMobileNumber(app, mobile);
        ParentalPreferences.setToken(app, token);
        ParentalPreferences.setLoginPref(app, true);
        // Subscriptions must exist before setup, since the bots are looked up while the activity
        // starts.
        for (String bot : subscribed) cloud.subscribe(bot);
        return Robolectric.buildActivity(InitialActivity.class).setup().get();
    }

    // The parent's bots and another parent's Miko advertise (their BLE side gives "HomeNet,127.0.0.1").
    private static void advertise() {
        // 1001 and 1002 belong to PARENT and 5555 does not; pick asserts that only two rows
        // appear, so the app must leave 5555 out.
        for (String bot : new String[]{"1001", "1002", "5555"}) RobotBle.advertise(bot, "HomeNet", "127.0.0.1");
    }

    // The scan period ends and the parent taps the bot in the list.
    private static MikoConnectionStatusFragment pick(InitialActivity a, String bot) throws Exception {
        MikoConnectionStatusFragment f = status(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once the scan has found bots, the list layout must be the visible one.
        assertTrue(shows(f, R.id.layout_miko_list));
        RecyclerView list = f.mikoconnectionList;
        // Measuring and laying out the list by hand makes RecyclerView create its rows, so they
        // can be found and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Two rows, one each for PARENT's bots 1001 and 1002.
        assertEquals(2, list.getChildCount());
        // Rows are matched by the name shown, "Miko " followed by the bot number; if no row
        // matches, nothing is clicked and the caller's later await times out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.wiffiname)).getText().toString().equals("Miko " + bot))
                list.getChildAt(i).performClick();
        return f;
    }

    // The picked robot's game starts: BLE gives the robot stand-in's address, the WebSocket opens, MikoCodeMaster starts.
    private InitialActivity startGame() throws Exception {
        // Started first, so the robot is already listening when the app opens the WebSocket after
        // the pick.
        robot = MikoRobot.start();
        advertise();
        InitialActivity a = open(PARENT, true, "1001", "1002");
        pick(a, "1001");
        // Polls until an activity is started for result; peeking leaves that start queued.
        Intent game = await(() -> shadowOf(a).peekNextStartedActivityForResult() == null ? null : shadowOf(a).peekNextStartedActivityForResult().intent);
        assertEquals(MikoCodeMaster.class.getName(), game.getComponent().getClassName());
        // The game receives the picked bot as a JSON array string.
        assertEquals("[\"1001\"]", game.getStringExtra(AndroidUnityInterface.EXTRA_MESSAGE));
        // Only onCreate of the game activity runs; the tests then drive the game through
        // AndroidUnityInterface.
        Robolectric.buildActivity(MikoCodeMaster.class, game).create();
        return a;
    }

    private static MikoConnectionStatusFragment status(InitialActivity a) throws Exception {
        // Returns null, which keeps await polling, until the container holds a
        // MikoConnectionStatusFragment whose view exists.
        return await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
            return f instanceof MikoConnectionStatusFragment && f.getView() != null ? (MikoConnectionStatusFragment) f : null;
        });
    }

    private static boolean shows(Fragment f, int layout) {
        // Throws NullPointerException, instead of returning false, if the fragment's view has no
        // view with that id.
        return f.getView().findViewById(layout).getVisibility() == View.VISIBLE;
    }

    // Runs the main looper until the condition holds (network answers arrive on other threads).
    private static <T> T await(Supplier<T> condition) throws Exception {
        // A single 15 s deadline covers the whole wait.
        long end = System.currentTimeMillis() + 15000;
        for (T value = condition.get(); ; value = condition.get()) {
            // Any non-null value except Boolean.FALSE ends the wait, so a supplier may return
            // either a Boolean condition or the object it waits for.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks posted to the main looper, where results are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives the network threads time to post their answers.
            Thread.sleep(10);
        }
    }
}
