package com.valledor.loginflow;

import com.valledor.loginflow.custom_interface.ILoginPresenter;

import org.json.JSONObject;

import retrofit2.Response;

public class APIErrorHandling {

    // the error body is the server's JSON ({status, message}); the views parse it with the HTTP code
    public void handleAuthenticationError(ILoginPresenter presenter, Response<ParentalLoginResponse> response) {
        try {
            // errorBody() is null on a successful response. string() consumes the body, so it can
            // be read only once; a failure goes to onError(String).
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            presenter.onError(jObjError, response.code());
        } catch (Exception e) {
            presenter.onError(e.getMessage());
        }
    }
}
