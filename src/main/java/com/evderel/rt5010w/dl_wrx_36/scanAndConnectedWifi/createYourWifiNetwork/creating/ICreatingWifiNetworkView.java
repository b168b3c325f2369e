/*
 * Screen operations the presenter may call; runOnMainThread is how it moves model callbacks onto
 * the UI thread before it calls the others.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating;

import android.content.Context;

public interface ICreatingWifiNetworkView {
    void runOnMainThread(Runnable runnable);


    void gotoNextActivity(Class<?> c, boolean isFinish, boolean isClearTask);

    void goToActivity(Class<?> c, boolean isFinish, boolean isClearTask);

    void showToast(Context context, String title, String msg);

    void showErrorDialog(String code);
    void showErrorDialog(String code,String msg);

    void showMyProgress();

    void hideMyProgress();
}
