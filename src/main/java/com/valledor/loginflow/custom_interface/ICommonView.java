/*
 * Joins the app store, login, home and base view contracts so one class can implement all four.
 */
package com.valledor.loginflow.custom_interface;

public interface ICommonView extends IAppStoreView, ILoginView, IHomeView, IBaseView {

}
