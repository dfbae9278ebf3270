/*
 * Presenter between a view and a LoginModel: view actions go to the model, and the model reports
 * back through the onResponse and onError overloads, which pass the results on to the view.
 * loginUser and verifyOtp show the progress dialog first, and their responses or any error hide it
 * again.
 */
package com.valledor.loginflow;

import android.content.Context;

import com.valledor.loginflow.custom_interface.IAppStorePresenter;
import com.valledor.loginflow.custom_interface.ICommonView;
import com.valledor.loginflow.custom_interface.ILoginPresenter;

import java.util.ArrayList;

public class CommonPresenter<V extends ICommonView> implements ILoginPresenter, IAppStorePresenter {
    private final V mView;
    private final LoginModel mLoginModel;

    public CommonPresenter(Context context, V view) {
        this.mView = view;
        // Passing this makes the presenter the model's callback target.
        this.mLoginModel = new LoginModel(context, this);
    }

    @Override
    public void loginUser(String country, String name, String mobileNumber, String email, String oneTimePassword) {
        mView.showProgressDialog();
        mLoginModel.loginUser(country, name, mobileNumber, email, oneTimePassword);
    }

    @Override
    public void verifyOtp(String country, String name, String mobileNumber, String email, String oneTimePassword) {
        mView.showProgressDialog();
        mLoginModel.verifyOtp(country, name, mobileNumber, email, oneTimePassword);
    }

    public void connectedBots(String token) {
        // Shows no progress dialog, unlike loginUser and verifyOtp.
        mLoginModel.connectedBots(token);
    }

    @Override
    public void hideProgressDialog() {
        mView.hideProgressDialog();
    }

    @Override
    public void onResponse(ParentalLoginResponse response) {
        mView.hideProgressDialog();
        mView.onResponse(response);
    }

    @Override
    public void onResponseVerifyOtp(ParentalLoginResponse response) {
        mView.hideProgressDialog();
        mView.onResponseVerifyOtp(response);
    }

    @Override
    public void onResponse(GetConnectedBotsResponse response) {
        // Leaves the progress dialog as it is, unlike the login and OTP responses.
        mView.onResponse(response);
    }

    @Override
    public void onResponse(ArrayList<String> subscribedBots) {
        mView.onResponse(subscribedBots);
    }

    @Override
    public void onError(String message) {
        mView.hideProgressDialog();
        mView.onError(message);
    }

    @Override
    public void onError(Object error, int errorCode) {
        mView.hideProgressDialog();
        mView.onError(error, errorCode);
    }
}
