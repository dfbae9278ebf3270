/*
 * Each call builds a CloudSetterRequest from the token and bot id stored in ParentalPreferences
 * and sends it through the cloud service that Utils creates. setListener must come first, since it
 * supplies the Context used for preferences and the service, and the listener that gets every
 * result. The read goes through an RxJava observable delivered on the main thread. The two writes
 * use Retrofit's enqueue, each sending one of level data or activity data with the other left
 * null.
 */
package com.valledor.loginflow.cloud;

import android.content.Context;
import android.util.Log;

import com.valledor.loginflow.Constants;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Reads (GetParentDetails) and writes (SetParentDetails) the game's level and activity data of the selected bot on the cloud.
public class CloudGetterSetterAPIClass {

    private static final String TAG = "CloudGetterSetterAPI";

    public interface CloudConfigSetterInterface {
        void onSuccessResultSetter(CloudConfigSetterResponse result);

        void onFailureResultSetter(String message);

        void onSuccessResultGetterLevel(String levelData, String actData);

        void onFailureResultGetterLevel(String message);
    }

    /**
     * Both fields stay null until setListener is called; every request method depends on them.
     */
    private Context mContext;
    private CloudConfigSetterInterface mListener;

    public void setListener(Context context, CloudConfigSetterInterface listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The read request carries only the token and bot id, with both data fields null.
     */
    public void callObservableAPI() {
        CloudSetterRequest request = new CloudSetterRequest(ParentalPreferences.getToken(mContext), ParentalPreferences.getBotId(mContext), null, null);
        Utils.getInstance().createServiceStaticCloud(mContext).levelDataGetterData(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudConfigGetterResponse>() {
                    @Override
                    public void onNext(CloudConfigGetterResponse response) {
                        // Success needs both a status matching Constants.responseSuccess, ignoring
                        // case, and a non-null data object. Any other reply sends the body's
                        // message, which may be null, to the failure callback.
                        if (Constants.responseSuccess.equalsIgnoreCase(response.getStatus()) && response.getData() != null) {
                            mListener.onSuccessResultGetterLevel(response.getData().getLevelData(), response.getData().getActivityData());
                        } else {
                            mListener.onFailureResultGetterLevel(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are logged and their message is passed on, so
                        // the caller gets the same failure callback as for a rejected reply.
                        Log.e(TAG, "GetParentDetails: " + e.getMessage());
                        mListener.onFailureResultGetterLevel(e.getMessage());
                    }

                    // The read produces a single reply, so completion needs no handling.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends only the level data; the activity field of the request is null.
     */
    public void setLevelData(String levelData) {
        setParentDetails(new CloudSetterRequest(ParentalPreferences.getToken(mContext), ParentalPreferences.getBotId(mContext), levelData, null));
    }

    /**
     * Sends only the activity data; the level field of the request is null.
     */
    public void setActivityData(String activityData) {
        setParentDetails(new CloudSetterRequest(ParentalPreferences.getToken(mContext), ParentalPreferences.getBotId(mContext), null, activityData));
    }

    private void setParentDetails(CloudSetterRequest request) {
        Utils.getInstance().createServiceStaticCloud(mContext).levelDataSetter(request).enqueue(new Callback<CloudConfigSetterResponse>() {
            @Override
            public void onResponse(Call<CloudConfigSetterResponse> call, Response<CloudConfigSetterResponse> response) {
                // Only the HTTP layer is checked here. A 2xx reply with a body goes to
                // onSuccessResultSetter even if its status field reports a failure, so the
                // listener must read result.getStatus() itself.
                if (response.isSuccessful() && response.body() != null) {
                    mListener.onSuccessResultSetter(response.body());
                } else {
                    // A non-2xx reply or an empty body reports the HTTP code, for example
                    // "SetParentDetails failed: 500".
                    mListener.onFailureResultSetter("SetParentDetails failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<CloudConfigSetterResponse> call, Throwable t) {
                // Connection or conversion failures pass the throwable's message, which can be
                // null.
                mListener.onFailureResultSetter(t.getMessage());
            }
        });
    }
}
