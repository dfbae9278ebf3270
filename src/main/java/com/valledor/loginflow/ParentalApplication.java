/*
 * Application subclass whose onCreate stores the application context and itself in static fields
 * for global access, initializes MobileConnectPermissions and preloads Lottie animations, printing
 * rather than propagating a load failure.
 */
package com.valledor.loginflow;

import android.app.Application;
import android.content.Context;

import com.rendato.miko_blockly.utils.AnalyticsQueue;

public class ParentalApplication extends Application {

    private static ParentalApplication instance;
    private static Context context;



    // Get application static context.
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }

    public static ParentalApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        MobileConnectPermissions.init(this);

        initApplication();

        try {
            Utils.getInstance().loadLottieAnims(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread (AnalyticsQueue.getInstance(this));
    }



    private void initApplication() {
        this.instance = this;
    }


}
