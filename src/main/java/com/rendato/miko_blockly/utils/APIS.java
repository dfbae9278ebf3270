/*
 * Static store for the analytics identity fields and sender of analytics events. getAnaliticsMSG
 * stamps a request with the stored user, profile and timezone and the current time, then hands it
 * to AnalyticsQueue. That queue's worker thread later calls dynamic_analytics_thread2 to post it.
 * init must run before any send so ApiClient has a base URL. The getters for user, profile and
 * timezone store and return DEFAULT while the value is unset.
 */
package com.rendato.miko_blockly.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class APIS {

    public static AnalyticsBlockingQueue queue;
    public static AnalyticsRequest analyticsRequest = new AnalyticsRequest();
    public static boolean enable = true;
    private static String TAG = "analytics";

    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(boolean enable) {
        APIS.enable = enable;
    }

    /**
     * When set, overrides the eventSource argument in getAnaliticsMSG.
     */
    private static String TAG1 = null;

    public static String getTAG1() {
        return TAG1;
    }

    public static void setTAG1(String TAG) {
        TAG1 = TAG;
    }

    private static String GlobalKey = null;
    private static String userID = null;
    private static String profileID = null;
    private static String eventSource = null;
    public static String ERROR = "Fail";
    public static String SUCCESS = "Success";
    public static String ACTIVE = "Active";
    public static String False = "False";
    public static String True = "True";

    public static String getGlobalKey() {
        return GlobalKey;
    }

    public static void setGlobalKey(String globalKey) {
        GlobalKey = globalKey;
    }


    public static void init(String host)
    {
        ApiClient.setHost(host);
    }
    static AnalyticsAPI apiClient = null;


    private static String timeZone;

    public static String getTimeZone() {
        if (timeZone == null) timeZone = "DEFAULT";
        return timeZone;
    }

    public static void setTimeZone(String timeZone) {
        Log.e(TAG, "setting the timezone as " + timeZone);
        APIS.timeZone = timeZone;
    }

    public static String getUserID() {
        if (userID == null) userID = "DEFAULT";
        return userID;
    }

    public static String getEventSource() {
        // An unset source falls back to Constants.event_source, which is then cached.
        if (eventSource == null) eventSource = Constants.event_source;
        return eventSource;
    }

    public static void setUserID(String userID) {
        APIS.userID = userID;
    }

    public static String getProfileID() {
        if (profileID == null) profileID = "DEFAULT";
        return profileID;
    }

    public static void setProfileID(String profileID) {
        APIS.profileID = profileID;
    }

    public static boolean haveNetworkConnection() {
        return true;
    }

    public static synchronized void analytics_thread(final String eventSource, final String EventNames, final String EventValue) {


    }

    /**
     * Posts a copy of the request synchronously and returns true only when a response arrives and
     * its body can be logged. Network errors and a reply with a null body end in the catch and
     * return false, so the queue worker retries. Synchronized, so only one post runs at a time.
     */
    public static synchronized boolean dynamic_analytics_thread2(final AnalyticsRequest request) {
        Call<AnalyticsResponse> analytics;
        Response<AnalyticsResponse> response;

        try {
            final Gson gson = new Gson();
            // Sends an independent copy of the queued request.
            AnalyticsRequest requestCopy = new AnalyticsRequest(request);
            apiClient = ApiClient.createService(AnalyticsAPI.class);
            analytics = apiClient.analytics_api(requestCopy);
            Log.e(TAG, "EventNames " + request.getEvent_name());
            Log.e(TAG, "The dynamic analytics call url is " + analytics.request().url());
            Log.e(TAG, "The dynamic analytics call body is " + request);
            response = analytics.execute();
            if (response != null) {
                Log.e(TAG, "dynamic_analytics_thread: " + gson.toJson(response.body().toString()));
                Log.e(TAG, "Completed executing dynamic API analytics call" + gson.toJson(response.body().toString()));
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error in executing analytics calll" + e.getMessage());
        }
        return false;
    }


    /**
     * Device-local time in year-month-day, 24-hour form; a new formatter per call means no
     * SimpleDateFormat instance is shared across threads.
     */
    public static String getCurrentTimeStamp() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(new Date());
    }

    public static void getAnaliticsMSG(String eventSource, String EventNames, String EventType, String EventValue) {
        String localTAG = "";
        // TAG1, when set, replaces eventSource as the request source.
        if (getTAG1() != null) localTAG = getTAG1();
        else localTAG = eventSource;
        Gson gson = new Gson();
        AnalyticsRequest analyticsRequest = new AnalyticsRequest();
        analyticsRequest.setUser(APIS.getUserID());
        analyticsRequest.setProfile_id(APIS.getProfileID());
        analyticsRequest.setEvent_source(localTAG);
        analyticsRequest.setEvent_type(EventType);
        analyticsRequest.setEvent_name(EventNames);
        analyticsRequest.setValue(EventValue);
        analyticsRequest.setClient_time(APIS.getCurrentTimeStamp());
        analyticsRequest.setTimezone(APIS.getTimeZone());
        // Only queues the request; sending happens on the AnalyticsQueue worker thread.
        AnalyticsQueue.getInstance().addRequest(analyticsRequest);
        Log.e(TAG, "getAnaliticsMSG:EventNAme " + EventNames);
        Log.e(TAG, "getAnaliticsMSG:request " + gson.toJson(analyticsRequest));

        if (EventNames.contains("CALL_") || EventNames.contains("TELECONNECT")) {
        }
    }

}
