/*
 * View contract the connecting presenter drives: progress toggles, navigation, error toast and
 * dialogs. The presenter posts every UI change through runOnMainThread.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting;

import android.content.Context;

public interface IConnectingView
{
    void runOnMainThread(Runnable runnable);
    void goToActivity(Class<?> cls, boolean isFinish, boolean clearStack);
    void showMyProgress();
    void hideMyProgress();
    void showToast(Context context, String errCode , String errMsg);
    void showErrorDialog(String cmd);
    void showErrorDialog(String cmd , String errMsg);
}
