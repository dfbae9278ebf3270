/*
 * Static wrappers around Retrofit calls built by ApiClient: one fetches a user's parameter records
 * and two post analytics entries. init passes the host to ApiClient and is needed before any call.
 * The synchronized methods share the APIS class lock, so at most one request runs at a time across
 * all threads. analytics_api and dynamic_analytics_api start a new thread per call, so they return
 * at once and their results are only logged.
 */
package com.rendato.apis;

import com.boot.download.ApiClient;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class APIS {
    private static String TAG = "APIS";


    public static void init(String host) {
        ApiClient.setHost(host);
    }

    /**
     * Blocks the calling thread until the POST returns; on Android's main thread the request
     * throws, which is caught and yields null. Returns the records list, or null when the body is
     * missing (Retrofit gives a null body for non-success responses) or any exception is caught.
     * The list itself can also be null if the reply has no records key.
     */
    public static synchronized ArrayList<ParameterAPIResponse.Record> parameter_api(String emailid, String roboid) {
        try {
            Call<ParameterAPIResponse> call = ApiClient.createService(ParameterAPI.class).get_parameter(emailid, roboid);

            Log.e(TAG, "starting executing api parameter call for "+ emailid +":"+ emailid +":"+ roboid);
            Response<ParameterAPIResponse> response = call.execute();

            ParameterAPIResponse parameterAPIResponse = response.body();
            if(parameterAPIResponse!=null) {
                Log.e(TAG, "found records");
                return parameterAPIResponse.getRecords();
            }
            else{
                Log.e(TAG, "error in call execution response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error in executing the parameter api calll " + e.getMessage());
        }
        return null;
    }


    /**
     * Sends the form fields user, game, type = value, total = "0" and value = "1". Failures are
     * only logged and never reach the caller.
     */
    public static synchronized void analytics_thread(String userName, String game, String value) {
        try {
            Call<String> call = ApiClient.createService(AnalyticsAPI.class).analytics_api(userName, game, value, "0", "1");

            Log.e(TAG, "starting executing call for "+ userName +":"+ game +":"+ value);
            Response<String> response = call.execute();
            Log.e(TAG, "Completed executing API analytics call " + response.body());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error in executing the api analytics calll");
        }
    }

    /**
     * Each call starts its own thread, and those threads then wait on the class lock, so the posts
     * go out one at a time in no guaranteed order.
     */
    public static void analytics_api(final String username, final String game, final String value ){
          // Run the call on a background thread
        Runnable runnable = new Runnable() {
            public void run() {
                analytics_thread(username, game, value);
            }
        };

        new Thread(runnable).start();

    }

    /**
     * Same as analytics_thread, except that dynamic_value is sent as the value field in place of
     * "1".
     */
    public static synchronized void dynamic_analytics_thread(String userName, String game, String value, String dynamic_value) {
        try {
            Call<String> call = ApiClient.createService(AnalyticsAPI.class).analytics_api(userName, game, value, "0", dynamic_value);

            Log.e(TAG, "starting executing call for " + userName + ":" + game + ":" + value);
            Response<String> response = call.execute();
            Log.e(TAG, "Completed executing API analytics call " + response.body());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error in executing the api analytics calll");
        }
    }

    public static void dynamic_analytics_api(final String username, final String game, final String value, final String dynamic_value ){
        // Run the call on a background thread
        Runnable runnable = new Runnable() {
            public void run() {
                dynamic_analytics_thread(username, game, value, dynamic_value);
            }
        };

        new Thread(runnable).start();

    }


}
