package com.valledor.loginflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cloud.MikoCloud;

/**
 * The app's start (README): `mvn -B -o test -Dtest=AppStart`. Robolectric creates ParentalApplication from the manifest;
 * this starts the launcher activity as Android does, with the cloud stand-in running, follows the activities it starts
 * and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MikoCloud cloud = MikoCloud.start();
        try {
            System.out.println(screen(launch()));
        } finally {
            cloud.stop();
        }
    }

    /** The networks name their type as on a phone (Robolectric's leave the name null; Utils.isNetworkAvailable reads it). */
    public static void nameNetworks() {
        Context app = RuntimeEnvironment.getApplication();
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Reflection is used because the type name has no public setter; any network that is
            // not Wi-Fi is named MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Starts the app's launcher activity and each activity that it starts in turn; returns the last one. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Named before the first activity starts, so its network check already sees the names.
        nameNetworks();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Ends when an activity starts nothing that names a component.
        while (intent != null) {
            // Launch and started intents name activity classes, so the unchecked cast holds.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Advances the main looper by 1 s, so delayed work posted during setup runs and can
            // start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            intent = null;
            // All started intents are drained, and the last one that names a component wins.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) intent = next; // not the system's permission request
            }
        }
        return activity;
    }

    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder("Activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                sb.append("Fragment: ").append(f.getClass().getName()).append('\n');
            }
        }
        // A pending permission prompt is reported as part of the screen.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            sb.append("Permission request: ").append(String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions)).append('\n');
        }
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not visible is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // An empty field shows its hint instead.
            CharSequence text = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (text != null && text.length() > 0) sb.append("  ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
