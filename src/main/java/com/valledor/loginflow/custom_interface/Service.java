/*
 * Retrofit service with POST endpoints for login, OTP authentication, connected bots, parent
 * details, app modules and app configuration, plus one GET. Most methods return Call, which the
 * caller must execute or enqueue. levelDataGetterData returns an RxJava Observable and
 * getAPPModulesAPI returns a Single, so the Retrofit instance needs an RxJava call adapter. Paths
 * have no leading slash, so each one is appended to the base URL's path.
 */
package com.valledor.loginflow.custom_interface;

import com.rendato.miko_blockly.utils.AppConfigurationRequest;
import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.valledor.loginflow.ASGetAPPModulesResponse;
import com.valledor.loginflow.BaseAppStoreRequest;
import com.valledor.loginflow.GetConnectedBotsRequest;
import com.valledor.loginflow.GetConnectedBotsResponse;
import com.valledor.loginflow.GetIPResponse;
import com.valledor.loginflow.LoginRequest;
import com.valledor.loginflow.ParentalLoginResponse;
import com.valledor.loginflow.cloud.CloudConfigGetterResponse;
import com.valledor.loginflow.cloud.CloudConfigSetterResponse;
import com.valledor.loginflow.cloud.CloudSetterRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Service {

    /**
     * Only this endpoint declares the JSON Content-Type header explicitly.
     */
    @Headers("Content-Type: application/json")
    @POST("login")
    Call<ParentalLoginResponse> loginUser(@Body LoginRequest loginRequest);

    /**
     * This uses the same LoginRequest body and ParentalLoginResponse result as login.
     */
    @POST("authenticate")
    Call<ParentalLoginResponse> verifyOtp(@Body LoginRequest loginRequest);

    @POST("getConnectedBots")
    Call<GetConnectedBotsResponse> getConnectedBots(@Body GetConnectedBotsRequest loginRequest);

    @POST("SetParentDetails")
    Call<CloudConfigSetterResponse> levelDataSetter(@Body CloudSetterRequest cloudSetterRequest);

    /**
     * No request is sent until the Observable is subscribed.
     */
    @POST("GetParentDetails")
    Observable<CloudConfigGetterResponse> levelDataGetterData(@Body CloudSetterRequest cloudSetterRequest);

    @POST("v3/parental/getAPPModulesAPI")
    Single<ASGetAPPModulesResponse> getAPPModulesAPI(@Body BaseAppStoreRequest baseAppStoreRequest);

    @POST("getAppConfiguration")
    Call<AppConfigurationResponse> getConfigurationData(@Body AppConfigurationRequest analytics);


    /**
     * The one GET takes no body or parameters and is resolved against the same base URL as the
     * POST endpoints.
     */
    @GET("ip.php")
    Call<GetIPResponse> getLocation();
}
