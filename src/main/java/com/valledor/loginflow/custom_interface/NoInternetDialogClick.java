/*
 * A single abstract method takes a retry flag, so a lambda can implement this callback.
 */
package com.valledor.loginflow.custom_interface;

public interface NoInternetDialogClick
{
    public void onNoInternetRetryClick(boolean isRertyClicked);
}
