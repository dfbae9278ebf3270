/*
 * Builds Retrofit clients for a server whose address is set at runtime. setHost must run before
 * getClient or createService, because it creates the shared static builder that both of them use.
 * getClient builds one Retrofit from that builder and caches it. createService gives the builder
 * an OkHttp client on each call: an optional Authorization header interceptor, a retry interceptor
 * and 25-second read and connect timeouts. It then returns a proxy for the requested service
 * interface.
 */
package com.boot.download;

import com.rendato.arya.comm.utils.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient  {

    public static  String HOSTNAME = "" ;
    public static  String HOSTNAME1 = "" ;
    public static final String URL ="graphapi/game/WS/orientdb/";

    public static   Retrofit.Builder builder =null;

    private static Retrofit retrofit = null;

    public static void setHost(String host){

        HOSTNAME = host;
        Log.e("ZZZ","the base url is "+HOSTNAME+"/"+URL);
        builder=
                new Retrofit.Builder()
                        .baseUrl(HOSTNAME+"/"+URL)
                        .addConverterFactory(GsonConverterFactory.create())
                ;
    }

    public static Retrofit getClient() {
        // The first build is kept, so a later setHost call does not change what getClient returns.
        if (retrofit==null) {
           retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Create a service instance for the given API interface
     * */


    public static <S> S createService(
            Class<S> serviceClass, final String authToken) {
        Log.e("zz","authToken from createService :"+authToken);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A null token adds no header interceptor, so requests go out with no Authorization
        // header.
        if (null!=authToken) {

            httpClient.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {

                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", authToken);
                    // Rebuilding with the original method and body keeps the request the same
                    // apart from the added header.
                    Request request = requestBuilder.method(original.method(),
                            original.body()).build();

                    return chain.proceed(request);
                }

            });
        }
        // tries the request up to 3 times until a successful response
        OkHttpClient client = httpClient
                .readTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25,TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response= null;
                        boolean responseOK = false;
                        int tryCount = 0;
                        int RETRY_MAX =3;
                        // Keeps trying while the response is unsuccessful and fewer than three
                        // attempts have been made. E.g. a 500 and then a 200 returns the 200 after
                        // two tries. Three non-2xx responses return the third one. Exceptions on
                        // attempts one and two are swallowed; an exception on the third is
                        // rethrown.
                        while (!responseOK && tryCount < RETRY_MAX) {
                            try {
                                if (response != null) response.close(); // gives the connection back for the retry
                                response = chain.proceed(request);
                                responseOK = response.isSuccessful();
                            } catch (Exception e) {
                                Log.d("intercept", "Request is not successful - " + tryCount);
                                if (tryCount + 1 >= RETRY_MAX) throw e;
                            }


                            tryCount++;
                        }
                        return response;
                    }
                })
                .build();
        // client(client) changes the shared static builder, so the next getClient build while its
        // cache is empty also uses the client from the most recent createService call.
        Retrofit retrofit =
                builder
                        .client(client)
                        .build()
                ;

        return retrofit.create(serviceClass);
    }

    /**
     * Create a service instance without an authorization token
     * */


    public static <S> S createService(
            Class<S> serviceClass) {
        return createService(serviceClass,null);
    }

}
