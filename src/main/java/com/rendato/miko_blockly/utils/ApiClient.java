/*
 * Builds Retrofit services for the analytics server. setHost creates the shared Retrofit builder
 * with a Gson converter, so it must run before createService or getClient, which both use that
 * builder. createService attaches a fresh OkHttp client with 60-second read and connect timeouts.
 * That client carries an interceptor that makes the request and returns whatever response comes
 * back.
 */
package com.rendato.miko_blockly.utils;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static String HOSTNAME = "";

    public static void setHost(String hostname) {
        // A null or empty host selects the built-in default URL.
        if(hostname == null || hostname.equalsIgnoreCase("")){
            HOSTNAME = "http://analytics.example:4546/";
            Log.e("", "setHost static: "+ HOSTNAME);
        } else {
            HOSTNAME = hostname;
            Log.e("analytics", "setHost dynamic: "+ hostname);
        }

        Log.e("analytics", "the base22 url is " + HOSTNAME);
        // Replaces the shared builder on every call; a Retrofit already cached by getClient keeps
        // its old base URL.
        builder = new Retrofit.Builder()
                .baseUrl(HOSTNAME)
                .addConverterFactory(GsonConverterFactory.create());
    }

    public static Retrofit.Builder builder;

    private static Retrofit retrofit;

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    /**
     * Builds once from the builder as it stands, then returns that same instance on later calls.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
           retrofit = builder.build();
        }
        return retrofit;
    }

    public static <S> S createService(
            Class<S> serviceClass, String baseUrl) {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        Response response = null;

                        int tryCount = 0;
                        boolean responseOK = false;
                        // With a limit of 1, the loop makes one attempt: a non-2xx response is
                        // returned unchanged, and an exception is rethrown because tryCount + 1
                        // already reaches the limit.
                        int maxLimit = 1;
                        while (!responseOK && tryCount < maxLimit) {

                            try {
                                response = chain.proceed(request);
                                responseOK = response.isSuccessful();
                                Log.e("analytics", "intercept: " + String.valueOf(response.code()));

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("analytics", "Request is not successful - " + tryCount);
                                if (tryCount + 1 >= maxLimit) throw e;
                            } finally {
                                tryCount++;
                            }

                        }
                        return response;
                    }
                })
                .build();


        // Sets the client on the shared builder before building, so any later build from it,
        // including the first getClient call, uses the most recent client.
        Retrofit retrofit = builder.client(okClient).build();

        return retrofit.create(serviceClass);
    }

    public static <S> S createService(
            Class<S> serviceClass) {
        return createService(serviceClass, null);
    }
}
