/*
 * Screen operations for this step: progress, navigation, two error dialog forms, receiving the
 * loaded SSID and password, toasts, and main-thread execution.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g;

import android.content.Context;

public interface INow5gWifiNetworkView {

    void showProgress();

    void hideProgress();

    void goToActivity(Class<?> cls, boolean containHistory, boolean isBack);

    void showErrorDialog(String errCode);

    void showErrorDialog(String title, String message);

    void getWifiInfo(String ssid,String password);

    void showToast(Context context, String title, String message);

    void runOnMainThread(Runnable runnable);
}
