/*
 * Handles uncaught exceptions for an activity. It logs the stack trace, keeps it in the static
 * errors field and sends it as an analytics event. It then starts a thread with its own Looper to
 * show a crash dialog and holds the failing thread for two seconds.
 */
package com.valledor.loginflow;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.rendato.miko_blockly.utils.APIS;
import com.valledor.loginflow.custom_interface.onDialogClickCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler , onDialogClickCallback {
    private Activity activity;
    private static String TAG = "TAG";
    /**
     * Replaced on each uncaught exception, so it holds only the latest trace text.
     */
    public static StringWriter errors;

    public MyExceptionHandler(Activity a) {
        activity = a;
    }

    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        Log.e(TAG, "Exceptionnnnnnnnnnn" + errors.toString());
        APIS.getAnaliticsMSG(Constants.event_source,Constants.EXCEPTION_OCCOURED,Constants.VALUE,errors.toString());
        new Thread() {
            @Override
            public void run() {
                // A new thread has no Looper, so prepare creates one for crashDialog to run on;
                // loop then keeps processing messages and does not return until the looper quits.
                Looper.prepare();
                ViewDialogCustom.crashDialog(activity);

                Looper.loop();
            }

        }.start();


        try {
            // Holds the crashing thread so the dialog thread gets about two seconds to run before
            // this method returns; an interrupt only ends the wait early.
            Thread.sleep(2000);
        } catch (InterruptedException e1) {
        }

    }

    @Override
    public void onLeftClick(Context context, String ActivityName,Integer RequestCode) {

    }

    @Override
    public void onRightClick(Context context, String ActivityName, Integer RequestCode) {

    }

    @Override
    public void onOkClick(Context context, String ActivityName,Integer RequestCode) {

    }
}
