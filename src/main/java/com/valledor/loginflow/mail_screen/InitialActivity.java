/*
 * Entry activity of the login flow. It installs the crash handler, sets up the toolbar with a back
 * button and, on a fresh start, picks the first screen. That screen is ConnectionsFragment when
 * the user is logged in or the intent's gotoFrag extra equals Utils' BotSelectionFrag, and
 * LoginFragment otherwise. Permission results are passed on to MobileConnectPermissions and then
 * to every fragment.
 */
package com.valledor.loginflow.mail_screen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valledor.loginflow.MobileConnectPermissions;
import com.valledor.loginflow.MyExceptionHandler;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;
import com.valledor.loginflow.Utils;

public class InitialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before setContentView, so a crash during layout inflation also reaches
        // MyExceptionHandler. It is the default handler for every thread, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
        setContentView(R.layout.activity_initial);
        Toolbar toolbar = findViewById(R.id.initial_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back icon takes the same path as the system back button.
        toolbar.findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        // Only on first creation. After re-creation the FragmentManager restores the current
        // fragment itself, and adding one here would place a second fragment on top of it.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (ParentalPreferences.isLoggedIn(this) || Utils.getInstance().BotSelectionFrag.equals(getIntent().getStringExtra("gotoFrag"))) {
                fragment = new ConnectionsFragment();
            } else {
                fragment = new LoginFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    // Utils.requestMultiplePermissions asks through the activity, so its results are handed on to the fragments
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MobileConnectPermissions answers its own pending callback first, then each fragment gets
        // the same results and can check the request code.
        MobileConnectPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
