/*
 * Callbacks for a dialog's positive, negative and close buttons. Each gets the clicked view and a
 * caller-supplied int. The empty default bodies let an implementer override only the buttons it
 * handles.
 */
package com.valledor.loginflow.custom_interface;

import android.view.View;

public interface GenericDialogClickListener {
    public default void onPositiveButtonClick(  View view, int functionNumber)
    {

    };
    public default void onNegativeButtonClick(  View view, int functionNumber)
    {

    };
    public default void onDialogCloseButtonClick(  View view, int functionNumber)
    {

    };
}
