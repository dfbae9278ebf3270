/*
 * Extends the base view with empty default callbacks for a long value, a rejection message and a
 * BroadAnalyticsResponse.
 */
package com.valledor.loginflow.custom_interface;

import com.rendato.miko_blockly.utils.BroadAnalyticsResponse;

public interface IHomeView extends IBaseView {
    default void onResponse(long value) {

    }

    default void onResponseRejectCall(String msg) {

    }

    default void onResponse(BroadAnalyticsResponse value) {

    }

}
