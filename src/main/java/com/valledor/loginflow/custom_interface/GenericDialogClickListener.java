package com.valledor.loginflow.custom_interface;

import android.view.View;

public interface GenericDialogClickListener {
    public default void onPositiveButtonClick(  View viewHieght, int id)
    {

    };
    public default void onNegativeButtonClick(  View viewHieght, int id)
    {

    };
    public default void onDialogCloseButtonClick(  View viewHieght, int id)
    {

    };
}
