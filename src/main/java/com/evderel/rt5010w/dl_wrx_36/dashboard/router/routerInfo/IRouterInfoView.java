/*
 * Lists what the presenter may ask of the screen: set the four info fields, report errors as a
 * dialog or toast, toggle a progress indicator, post work to the main thread and navigate.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

import android.content.Context;

public interface IRouterInfoView {

    void updateRouterName(String newRouterName);
    void updateModelName(String modelNameContent);
    void updateFirmwareVersion(String firmwareVersionContent);
    void updateHardwareVersion(String hardwareVersion);

    void showErrorDialog(String errorCode);

    void showErrorDialog(String key, String errorMessage);

    void showToast(Context context, String errorCode, String errorMessage);

    void showProgress();
    void hideProgress();

    void runOnMainThread(Runnable runnable);

    void goToActivity(Class<?> cls, boolean isFinish, boolean clearTask);
}
