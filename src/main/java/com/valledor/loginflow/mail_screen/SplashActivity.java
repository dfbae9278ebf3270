/*
 * Shows the splash layout for one second, then clears the stored disconnection status, opens
 * InitialActivity with a custom transition and finishes itself, so the splash is left off the back
 * stack.
 */
package com.valledor.loginflow.mail_screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                proceed();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so proceed cannot launch InitialActivity
        // after this activity is destroyed.
        handler.removeCallbacksAndMessages(null); // left before the next screen opened
        super.onDestroy();
    }

    public void proceed(){
        ParentalPreferences.setDisconnectionStatus(SplashActivity.this, false);
        startActivity(new Intent(SplashActivity.this, InitialActivity.class));
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        finish();
    }
}
