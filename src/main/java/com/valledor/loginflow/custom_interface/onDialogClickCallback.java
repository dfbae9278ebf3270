/*
 * Dialog button callbacks with empty defaults. Each receives a context, an action string and a
 * boxed Integer, which can be null.
 */
package com.valledor.loginflow.custom_interface;

import android.content.Context;

public interface onDialogClickCallback {
    default void onOkClick(Context context, String action, Integer from) {

    }

    default void onLeftClick(Context context, String action, Integer from) {

    }

    default void onRightClick(Context context, String action, Integer from) {

    }
}
