/*
 * Runs the login network calls asynchronously with Retrofit and hands each outcome to the
 * presenter given at construction. loginUser and verifyOtp post the same request shape to
 * different endpoints. Only verifyOtp keeps the returned token, storing it in the public token
 * field and in ParentalPreferences. connectedBots builds its client from the token that verifyOtp
 * stores in preferences. Successful bodies, server errors and transport failures each go to the
 * presenter through separate callbacks.
 */
package com.valledor.loginflow;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valledor.loginflow.custom_interface.GenericDialogClickListener;
import com.valledor.loginflow.custom_interface.IDataBaseStateHelper;
import com.valledor.loginflow.custom_interface.ILoginPresenter;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel implements IDataBaseStateHelper, GenericDialogClickListener {
    private static final String TAG = "LoginModel";
    private final Context mContext;
    /**
     * Last token taken from a verifyOtp response; it stays null until such a response carries one.
     */
    public String token;
    private ILoginPresenter mPresenter;

    public LoginModel(Context mContext, ILoginPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    public void loginUser(String country, String name, String mobileNumber, String email, String oneTimePassword) {

        // The trailing "1" is sent as codemasterFlag, the same value verifyOtp uses.
        LoginRequest request = new LoginRequest(country, name, mobileNumber, email, oneTimePassword, "1");
        Call<ParentalLoginResponse> call = Utils.getInstance().createServiceStatic(mContext).loginUser(request);

        call.enqueue(new Callback<ParentalLoginResponse>() {
            @Override
            public void onResponse(Call<ParentalLoginResponse> call, Response<ParentalLoginResponse> response) {
                // Non-2xx responses go to APIErrorHandling instead of onResponse, and a 2xx body
                // is passed on even if it is null.
                if (response.isSuccessful()) {
                    mPresenter.onResponse(response.body());
                } else {

                    Log.e(TAG, "onResponse:1 ");
                    new APIErrorHandling().handleAuthenticationError(mPresenter, response);
                }
            }

            @Override
            public void onFailure(Call<ParentalLoginResponse> call, Throwable t) {
                // Concatenating "" keeps the logged text non-null, but the presenter still
                // receives the raw message, which may be null.
                Log.e("FAILURE_LOGIN 1", t.getMessage() + "");
                mPresenter.onError(t.getMessage());
            }
        });

    }

    public void verifyOtp(String country, String name, String mobileNumber, String email, String oneTimePassword) {

        LoginRequest request = new LoginRequest(country, name, mobileNumber, email, oneTimePassword, "1");
        Call<ParentalLoginResponse> call = Utils.getInstance().createServiceStatic(mContext).verifyOtp(request);

        call.enqueue(new Callback<ParentalLoginResponse>() {
            @Override
            public void onResponse(Call<ParentalLoginResponse> call, Response<ParentalLoginResponse> response) {
                if (response.isSuccessful()) {
                    ParentalLoginResponse body = response.body();
                    Log.d("Getting LALALA", "response received");
                    // The token is saved only when body, data and token are all present; the
                    // presenter is notified below either way, with whatever body arrived.
                    if (body != null && body.getData() != null) {
                        Log.d("LALALA", "response1.getData() Not null ");
                        if (body.getData().getToken() != null) {
                            token = body.getData().getToken();
                            Log.d("LALALA", "onResponse: token received");
                            // Persisting the token lets connectedBots later build its client from
                            // ParentalPreferences.
                            ParentalPreferences.setToken(mContext, token);
                            Log.d("LALALA", "setToken done");
                        }
                    }
                    mPresenter.onResponseVerifyOtp(response.body());

                } else {
                    new APIErrorHandling().handleAuthenticationError(mPresenter, response);
                }
            }

            @Override
            public void onFailure(Call<ParentalLoginResponse> call, Throwable t) {
                // Transport failures report an empty message here, whereas loginUser forwards
                // t.getMessage().
                mPresenter.onError("");

            }
        });
    }


    public void connectedBots(String token) {

        GetConnectedBotsRequest request = new GetConnectedBotsRequest(token);
        // The token argument goes only into the request body; the client itself is built from the
        // token stored in preferences, so the two can differ.
        Call<GetConnectedBotsResponse> call = Utils.getInstance().botUnlinkRetrofit(ParentalPreferences.getToken(mContext), mContext).getConnectedBots(request);

        call.enqueue(new Callback<GetConnectedBotsResponse>() {
            @Override
            public void onResponse(Call<GetConnectedBotsResponse> call, Response<GetConnectedBotsResponse> response) {

                // There are three branches: 2xx, 401 with a JSON error body, and everything else,
                // which is reported as "Error".
                if (response != null && response.isSuccessful()) {
                    Log.d("Get Connected Bots", "onResponse: Success  ");
                    GetConnectedBotsResponse body = response.body();

                    // If a 2xx response has a null body or a null status, no presenter callback
                    // runs.
                    if (body != null && body.getStatus() != null) {
                        Log.d("Get Connected Bots", "onResponse: Success  ");

                        // The status is compared case-insensitively; a status that matches neither
                        // constant also produces no callback.
                        if (body.getStatus().equalsIgnoreCase(Constants.responseSuccess)) {
                            Log.d("Get Connected Bots", "onResponse: Success: " + new Gson().toJson(response.body()));

                            mPresenter.onResponse(response.body());
                        } else if (body.getStatus().equalsIgnoreCase(Constants.responseError)) {
                            Log.d("getConnectedBots", "onResponse: is error but still we checking the message");
                            // An error status can still carry a nested data status of success with
                            // a flag; that flag is passed on as the error message, and otherwise
                            // the generic "Error" is sent.
                            if (body.getData() != null && body.getData().getStatus() != null
                                    && body.getData().getStatus().equalsIgnoreCase(Constants.responseSuccess)
                                    && body.getData().getFlag() != null) {
                                mPresenter.onError(body.getData().getFlag());
                            } else {
                                mPresenter.onError("Error");
                            }

                        }
                    }
                } else if (response != null && response.code() == 401) {
                    try {
                        // The 401 error body is parsed as JSON and forwarded along with the code;
                        // if reading or parsing throws, the exception message is sent instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        mPresenter.onError(jObjError, response.code());
                    } catch (Exception e) {
                        mPresenter.onError(e.getMessage());
                    }
                } else {
                    mPresenter.onError("Error");
                }
            }

            @Override
            public void onFailure(Call<GetConnectedBotsResponse> call, Throwable t) {

                // An IOException reports an empty message and any other throwable reports "Error",
                // so the presenter can tell the two kinds apart.
                if (t instanceof IOException) {
                    mPresenter.onError("");
                } else {
                    mPresenter.onError("Error");
                }
            }
        });
    }
}
