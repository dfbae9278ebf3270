/*
 * Builds the dialog shown after a crash. It has a title and message from resources and a single OK
 * button that ends the app.
 */
package com.valledor.loginflow;

import android.app.Activity;
import android.app.AlertDialog;

public class ViewDialogCustom {

    // shown by MyExceptionHandler after an uncaught exception; OK closes the app
    public static void crashDialog(final Activity activity) {
        // Not cancelable, so back or a tap outside cannot close it; OK is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.crashHeading)
                .setMessage(R.string.crashMessage)
                .setCancelable(false)
                .setPositiveButton(Constants.OK, (dialog, which) -> {
                    // finishAffinity closes this task's activities, then killProcess ends the
                    // process instead of leaving it running after the uncaught exception.
                    activity.finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                })
                .show();
    }
}
