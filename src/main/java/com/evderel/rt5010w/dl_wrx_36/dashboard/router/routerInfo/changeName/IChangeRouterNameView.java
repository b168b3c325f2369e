/*
 * Callbacks the presenter uses to drive the rename screen: reading and setting the field,
 * main-thread execution, progress and clear-button visibility, and error reporting.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.changeName;

import android.content.Context;

public interface IChangeRouterNameView {
    String getRouterName();
    void runOnMainThread(Runnable runnable);
    void updateRouterName(String newRouterName);
    void showClearBtn(boolean status);
    void showDialog(String title, String errmsg);
    void showMyProgress();
    void hideMyProgress();
    void showErrorMessage(String errMessage);
    void showErrorDialog(String errCode);
    void showToast(Context context, String errCode, String emsg);
}
