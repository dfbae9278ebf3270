/*
 * Drives the login screens against one local cloud server shared by every test in the class. Most
 * tests start through AppStart.launch, which follows the launcher's activities to InitialActivity;
 * one builds InitialActivity directly so it can be recreated. Tests act on the fragment in
 * R.id.container through login and pin, then read snackbars, fragments found by type, dialogs and
 * saved preferences. Background results are awaited by polling a condition and idling the main
 * looper between checks, for up to 15 s. The default uncaught-exception handler is saved before
 * each test and restored after it, since a test can leave a different one installed.
 */
package com.valledor.loginflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.rendato.miko_blockly.utils.AnalyticsBlockingQueue;
import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.rendato.miko_blockly.utils.MixpanelAnalytics;
import com.valledor.loginflow.mail_screen.InitialActivity;
import com.valledor.loginflow.mail_screen.LoginFragment;
import com.valledor.loginflow.mail_screen.OtpFragment;
import com.valledor.loginflow.mail_screen.PrivacyPolicyStatementFragment;
import com.valledor.loginflow.mail_screen.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cloud.MikoCloud;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static MikoCloud cloud;
    private Thread.UncaughtExceptionHandler handler;
    /**
     * Each test sets this field, and the helpers read fragments and views from it.
     */
    private InitialActivity activity;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = MikoCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void keepHandler() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void launcherShowsSplashThenLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher must be SplashActivity. launch follows it to InitialActivity, which the
        // cast requires.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // A stored disconnection status of true must be false again once the login screen shows.
        ParentalPreferences.setDisconnectionStatus(app, true);
        activity = (InitialActivity) AppStart.launch();
        assertTrue(screen() instanceof LoginFragment);
        assertFalse(ParentalPreferences.getDisconnectionStatus(activity));
        CountryCodePicker ccp = screen().getView().findViewById(R.id.ccp); // no location here: the picker's own default
        assertEquals(ccp.getDefaultCountryNameCode(), ccp.getSelectedCountryNameCode());
    }

    @Test
    public void mobileLogin_checksNumberThenReachesOtpScreen() throws Exception {
        activity = (InitialActivity) AppStart.launch();
        // Taken before any attempt, so the later check counts only this test's login requests.
        int calls = cloud.received("login").size();
        login("0987654321");
        // A number starting with 0 is rejected with a snackbar and sends no request, as the count
        // check below confirms.
        assertEquals(activity.getString(R.string.error_mobilenumberZero), snackbar());

        login("9000000000");
        // The dialog for this number appears only after the request's reply, so it is waited for.
        await(() -> find(GenericDialogPopup.class) != null);
        View dialog = find(GenericDialogPopup.class).getView();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_description)).getText().toString().contains("9000000000"));
        assertEquals(calls + 1, cloud.received("login").size()); // none for the number with 0
        // Dismissing the dialog leaves the login screen ready for the next number.
        dialog.findViewById(R.id.btn_positive).performClick();

        login("9876543210");
        await(() -> screen() instanceof OtpFragment);
    }

    @Test
    public void otp_wrongOneKeepsOtpScreen_issuedOneLogsIn() throws Exception {
        activity = (InitialActivity) AppStart.launch();
        login("9876543210");
        await(() -> screen() instanceof OtpFragment);
        // otpFor returns the code the server issued for this number.
        String otp = cloud.otpFor("9876543210");
        StringBuilder wrong = new StringBuilder();
        // Each digit is shifted by one modulo 10, so every position differs: 3 becomes 4 and 9
        // becomes 0. This holds only for an all-digit code.
        for (char c : otp.toCharArray()) wrong.append((char) ('0' + (c - '0' + 1) % 10));

        pin(wrong.toString());
        await(() -> snackbar() != null);
        // The rejection is shown as some message other than the otpInvalid string.
        assertNotEquals(activity.getString(R.string.otpInvalid), snackbar());
        assertTrue(screen() instanceof OtpFragment);

        pin(otp);
        await(() -> screen() instanceof SuccessFragment);
        // After the correct code, the preferences hold a non-empty token, the profile fields from
        // the reply and a logged-in flag.
        assertFalse(ParentalPreferences.getToken(activity).isEmpty());
        assertEquals("Asha Rao", ParentalPreferences.getName(activity));
        assertEquals("parent@example.com", ParentalPreferences.getEmail(activity));
        assertEquals("91", ParentalPreferences.getCountryCode(activity));
        assertTrue(ParentalPreferences.isLoggedIn(activity));
        // Mixpanel people profile
        assertEquals("+919876543210", MixpanelAnalytics.people.getDistinctId());
        String token = ParentalPreferences.getToken(activity);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token))); // request and response bodies stay out of the log
    }

    @Test
    public void privacyLinkOpensConfiguredPolicyAndIsHiddenAfterwards() throws Exception {
        // the configuration stored by the bot screens on an earlier run
        Utils.writeConfigurationData(new Gson().fromJson("{status:'success',data:{Privacy_Policy:'http://api-server.example:4545/privacy_policy.html'}}",
                AppConfigurationResponse.class), RuntimeEnvironment.getApplication());
        // The configuration is written before launch, so the login screen already has its
        // Privacy_Policy address.
        activity = (InitialActivity) AppStart.launch();
        View link = screen().getView().findViewById(R.id.txt_privacy_policy);
        link.performClick();
        // idle runs the fragment transaction queued by the click, so the policy fragment exists
        // before find looks for it.
        idle();
        PrivacyPolicyStatementFragment policy = find(PrivacyPolicyStatementFragment.class);
        WebView web = policy.getView().findViewById(R.id.web_view);
        assertEquals("http://api-server.example:4545/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        policy.getView().findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(View.GONE, link.getVisibility());
    }

    @Test
    public void dialogsOpenWhenTheDeviceRotatesComeBack() throws Exception {
        AppStart.nameNetworks();
        // setup takes the activity through creation to a visible, resumed state. The controller is
        // kept so recreate can rebuild the activity later.
        ActivityController<InitialActivity> controller = Robolectric.buildActivity(InitialActivity.class).setup();
        activity = controller.get();
        screen().getView().findViewById(R.id.txt_privacy_policy).performClick();
        idle();
        // The URL loaded before recreation is kept and compared after it.
        String url = shadowOf((WebView) find(PrivacyPolicyStatementFragment.class).getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        login("9000000000");
        await(() -> find(GenericDialogPopup.class) != null);

        // recreate destroys and rebuilds the activity, so the field is reassigned for the helpers
        // to reach the new fragment manager. idle then lets the restored fragments settle.
        activity = controller.recreate().get();
        idle();
        assertEquals(url, shadowOf((WebView) find(PrivacyPolicyStatementFragment.class).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.lbl_privacy_policy_statement), ((TextView) find(PrivacyPolicyStatementFragment.class).getView().findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((TextView) find(GenericDialogPopup.class).getView().findViewById(R.id.txt_description)).getText().toString().contains("9000000000"));
    }

    @Test
    public void uncaughtExceptionIsReportedAndShowsCrashDialog() throws Exception {
        activity = (InitialActivity) AppStart.launch();
        // The thread ends with an uncaught exception, which goes to the default handler. join
        // makes sure it has been thrown before the wait starts.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash in test");
        });
        thread.start();
        thread.join();
        // The exception event counts whether it is still queued or already posted, and its value
        // must contain the thrown message.
        await(() -> analyticsSent(Constants.EXCEPTION_OCCOURED, value -> value.contains("crash in test")));
        // The latest alert dialog must be showing the crashMessage text.
        AlertDialog crash = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(crash.isShowing());
        assertEquals(activity.getString(R.string.crashMessage), shadowOf(crash).getMessage().toString());
    }

    @Test
    public void phoneDetailsEventCarriesTheCodeName() throws Exception {
        // Called without launching the app. Only the end of the event's value is checked, where
        // the code name must appear.
        Utils.sendModelDetailsAnalytics();
        await(() -> analyticsSent(Constants.PHONE_DETAILS, value -> value.endsWith("VANILLA_ICE_CREAM")));
    }

    /**
     * Returns whichever fragment sits in R.id.container, or null if none has been added.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void login(String mobile) {
        View view = screen().getView();
        // Both location permissions are granted before each attempt, and the country is fixed to
        // phone code 91, so every number is entered with the same prefix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ((CountryCodePicker) view.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
        ((EditText) view.findViewById(R.id.edit_mobile_number)).setText(mobile);
        view.findViewById(R.id.btn_login).performClick();
        // idle runs the click's main-looper work. Replies from the server may still be pending,
        // which is why callers await their result.
        idle();
    }

    private void pin(String otp) {
        ((EditText) screen().getView().findViewById(R.id.txt_pin_entry)).setText(otp);
    }

    /**
     * Searches all fragments the manager holds, not just the container. Dialogs and overlays are
     * found too, and the first match is returned, or null.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Looks up the material snackbar's text view anywhere in the activity. Returns null when no
     * snackbar is in the view tree.
     */
    private String snackbar() {
        TextView t = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    // queued, or already at the stand-in's /logAnalyticsnew
    private static boolean analyticsSent(String event, Predicate<String> value) {
        // Both sources need the event name to match exactly and pass the value string to the
        // predicate. The queue is checked first.
        return AnalyticsBlockingQueue.getInstance().stream().anyMatch(r -> event.equals(r.getEvent_name()) && value.test(r.getValue()))
                || cloud.received("logAnalyticsnew").stream().anyMatch(r ->
                event.equals(r.get("event_name").getAsString()) && value.test(r.get("value").getAsString()));
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" once 15 s have passed. Each round sleeps 20 ms for background
        // threads, then idles the looper so their posted main-thread work runs before the next
        // check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
