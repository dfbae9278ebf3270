/*
 * Extends the base presenter with an empty default callback that receives a list of strings.
 */
package com.valledor.loginflow.custom_interface;

import java.util.ArrayList;

public interface IAppStorePresenter extends IBasePresenter {
    default void onResponse(ArrayList<String> subscribedBots) {
    }
}
