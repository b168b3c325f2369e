/*
 * Lists the screen operations a presenter drives during internet setup: progress, errors, toasts,
 * dialogs and navigation. runOnMainThread lets callback code post work onto the UI thread.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection;

import android.content.Context;

public interface IInternetConnectionView {

    void showProgress();

    void hideProgress();

    void runOnMainThread(Runnable runnable);

    void showToast(Context context, String key, String message);

    void showErrorDialog(String key, String message);

    void showErrorDialog(String key);

    void goToActivity(Class<?> activity, boolean isKillProgress, boolean isClearTask);

    void showDialog(final String title, final String message);
}
