/*
 * Extends the base view with an empty default callback that receives a list of strings.
 */
package com.valledor.loginflow.custom_interface;

import java.util.ArrayList;

public interface IAppStoreView extends IBaseView {
    default void onResponse(ArrayList<String> tags) {
    }
}
