/*
 * Fires one asynchronous location request through the Retrofit service from Utils and only logs
 * the result; nothing is returned or stored.
 */
package com.valledor.loginflow;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIUtils {

    private static final String TAG = "APIUtils";

    // Asks the server (ip.php) for the phone's public IP address and its country.
    public static void callLocationAPI(Context context) {
        Utils.getInstance().createServiceStatic(context).getLocation().enqueue(new Callback<GetIPResponse>() {
            @Override
            public void onResponse(Call<GetIPResponse> call, Response<GetIPResponse> response) {
                // Logged for any HTTP status; for an error status the body is null, and Gson
                // prints it as "null".
                Log.e(TAG, "callLocationAPI: " + response.code() + " " + new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<GetIPResponse> call, Throwable t) {
                // Network failures and responses that can't be converted end here.
                Log.e(TAG, "callLocationAPI: " + t.getMessage());
            }
        });
    }
}
