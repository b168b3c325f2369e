/*
 * Lists what the router presenter drives on its screen: progress, MAC, CPU and memory percentages,
 * error dialogs and toasts, navigation, and running work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

import android.content.Context;

public interface IRouterView {
    void showProgress();
    void hideProgress();
    void updateMac(String name, String mac);
    void updateCpu(int per);
    void updateMemory(int per);
    void showErrorDialog(String errorCode);
    void showErrorDialog(String tag, String errMsg);
    void goToActivity(Class<?> cls, boolean isFinished, boolean withDelay);
    void showToast(Context context, String errorCode, String errorMessage);
    void runOnMainThread(Runnable runnable);
}
