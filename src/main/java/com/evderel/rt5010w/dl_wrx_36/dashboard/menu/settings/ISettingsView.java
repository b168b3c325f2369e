/*
 * Screen operations the settings presenter drives: progress, error dialogs, toasts, navigation and
 * main-thread posting, plus one setter each for the time location, LED state and binding state
 * shown in the summary.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

import android.content.Context;

public interface ISettingsView {

    void showToast(Context context, String title, String message);

    void showErrorDialog(String errorCode);

    void showErrorDialog(String title, String desc);

    void goToActivity(Class<?> activity, boolean needFinish, boolean needClearTask);

    void runOnMainThread(Runnable runnable);

    void showProgress();

    void hideProgress();

    void updateTimeLocation(String location);

    void updateLedStatus(boolean ledStatus);

    void updateBindingStatus(boolean bindingStatus);
}


// EOF
