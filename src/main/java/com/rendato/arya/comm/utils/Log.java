/*
 * Routes log calls to Android's logcat, and error messages can also go to a session text file in
 * the app's private storage. The file path is used only when the emailId and emailIdFirebase
 * fields inherited from Logger are equal, and contextMiko must be set before the first such call.
 * The other levels go to logcat only, with d sent at info level and a at error level.
 */
package com.rendato.arya.comm.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Log extends Logger {
    static String st;
    static String firebaseFileName = "";

    public static void i(String tag, String val) {
        android.util.Log.i(tag, val);
    }

    /**
     * Synchronized so the firstTime check and file appends from different threads don't
     * interleave. On the first matching call it sets the FileUploadFlag preference to true and
     * names the file from emailId and the unpadded hour and minute; for example, emailId "x" at
     * 9:05 gives "x_9:5_Log.txt". Every later call appends a timestamped line to that file.
     */
    public static synchronized void e(String tag, String val) {
        if (emailId.equals(emailIdFirebase)) {
            c = Calendar.getInstance();
            if (firstTime == true) {

                firstTime = false;
                fileUploadSharedPreference = contextMiko.getSharedPreferences("FileUpload", contextMiko.MODE_PRIVATE);
                fileUploadEditor = fileUploadSharedPreference.edit();
                fileUploadEditor.putBoolean("FileUploadFlag", true);
                fileUploadEditor.commit();
                android.util.Log.e("FileUploadFlag", "upload Flag:" + fileUploadSharedPreference.getBoolean("FileUploadFlag", false));
                firebaseFileName = emailId + "_" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + "_" + "Log.txt";
                appendToFile(df.format(c.getTime()) + "******Start of session******" + " App name: " + contextMiko.getPackageName() + " \n");
                android.util.Log.e(tag, "Firebase File Name:" + firebaseFileName);
            }
            c = Calendar.getInstance();
            // Messages containing "http:" still reach logcat but are kept out of the file.
            if (!val.contains("http:")) {
                st = appendToFile(df.format(c.getTime()) + "  " + tag + ": " + val + " \n");
            }
            android.util.Log.e(tag, "true " + val);
        }
        else {
            android.util.Log.e(tag, val);
        }
    }

    public static void w(String tag, String val) {
        android.util.Log.w(tag, val);
    }

    public static void d(String tag, String val) {
        android.util.Log.i(tag, val);
    }

    public static void a(String tag, String val) {
        android.util.Log.e(tag, val);
    }

    public static void v(String tag, String val) {
        android.util.Log.v(tag, val);
    }

    /**
     * Opens the file in append mode for each line, so earlier lines are kept. Errors, including a
     * null context, are only printed, and the method always returns null.
     */
    public static String appendToFile(String text) {
        // Append the text to the session log file
        try {
            FileOutputStream fos = contextMiko.openFileOutput(firebaseFileName, Context.MODE_APPEND);
            fos.write(text.getBytes());
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
