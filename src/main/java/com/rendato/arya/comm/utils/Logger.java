package com.rendato.arya.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shared static configuration for Log. These log methods do nothing, and static methods are hidden
 * rather than overridden, so a call through Logger never reaches Log.
 */
public class Logger {
    /**
     * Log.e dereferences this on its first file-logging call.
     */
    public static Context contextMiko;
    public static String emailId = "emailId";
    public static String emailIdFirebase = "emailIdFirebase";
    public static Calendar c;
    /**
     * SimpleDateFormat is not thread-safe. Log.e uses it only inside its synchronized method.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    public static boolean firstTime = true;
    public static SharedPreferences fileUploadSharedPreference;
    public static SharedPreferences.Editor fileUploadEditor;
    public static String Encryption = "false";
  /**
   * These level values are mutable statics; reassigning one changes which branch javaLog.println
   * takes.
   */
  public static int VERBOSE = 0;
    public static int DEBUG = 1;
    public static int INFO = 2;
    public static int WARN = 3;
    public static int ERROR = 4;
    public static int ASSERT = 5;


    /**
     * General informative but non-essential message.
     */
    public static void i(String tag, String val) {
    }

    /**
     * Warn about something that didn't go according to plan but isn't a
     * big deal.
     */
    public static void w(String tag, String val) {
    }

    /**
     * Something went wrong.
     */
    public static void e(String tag, String val) {
    }

    /**
     * Debugging information.
     */
    public static void d(String tag, String val) {
    }

    /**
     * Something went really wrong.
     */
    public static void a(String tag, String val) {
    }

    /**
     * Totally ridiculous verbose logging.
     */
    public static void v(String tag, String val) {
    }
}
