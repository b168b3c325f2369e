/*
 * Screen operations the LED presenter drives: progress, error dialogs, toasts, navigation, posting
 * work to the main thread, and setting or reverting the LED switch.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

import android.content.Context;

public interface ILedView {

    void showToast(Context context, String title, String message);

    void showErrorDialog(String errorCode);

    void showErrorDialog(String title, String desc);

    void goToActivity(Class<?> activity, boolean needFinish, boolean needClearTask);

    void runOnMainThread(Runnable runnable);

    void showProgress();

    void hideProgress();

    void updateLedStatus(boolean status);

    void cancelLedSwitchChange();
}


// EOF
