/*
 * Screen operations a presenter drives for this step: progress, navigation, error dialogs by code
 * or by title and message, filling the network fields, toasts, and running work on the main
 * thread.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g;

import android.content.Context;

public interface ICreateYourWifiNetworkView {

    void showProgress();

    void hideProgress();

    void goToActivity(Class<?> cls, boolean containHistory, boolean isBack);

    void showErrorDialog(String errCode);

    void showErrorDialog(String title, String message);

    void getWifiInfoAndSetEditTextListener(String ssid,String password);

    void showToast(Context context,String title, String message);

    void runOnMainThread(Runnable runnable);
}
