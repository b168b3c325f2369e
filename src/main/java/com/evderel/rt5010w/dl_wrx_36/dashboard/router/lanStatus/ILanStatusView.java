/*
 * Lists what the LAN status presenter drives on its screen: progress, the four LAN text fields,
 * error dialogs and toasts, navigation, and running work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

import android.content.Context;

public interface ILanStatusView {
    void showProgress();
    void hideProgress();
    void updateIp(String ip);
    void updateSubnet(String subnet);
    void updateDns(String dns);
    void updateDhcpPool(String dhcpPool);
    void showErrorDialog(String errorCode);
    void showErrorDialog(String tag, String errMsg);
    void goToActivity(Class<?> cls, boolean isFinished, boolean withDelay);
    void showToast(Context context, String errorCode, String errorMessage);
    void runOnMainThread(Runnable runnable);
}
