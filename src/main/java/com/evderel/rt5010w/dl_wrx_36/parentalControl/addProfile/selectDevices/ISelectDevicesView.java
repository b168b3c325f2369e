/*
 * Screen operations the device-selection presenter drives: filling or emptying the client list,
 * progress and error feedback, navigation, and running UI work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import android.content.Context;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;

public interface ISelectDevicesView {
    void updateClientList(List<ParentalControlProfileDevice> list);
    /**
     * The no-argument form shows the empty-list state.
     */
    void updateClientList();
    void showToast(Context context, String errorCode, String errorMessage);
    void runOnMainThread(Runnable runnable);
    void showProgress();
    void hideProgress();
    void showErrorDialog(String Apicommand, String errorMessage);
    void showErrorDialog(String errorCode);
    void goToActivity(Class<?> activityClass, boolean finishSelf, boolean removeAllActivity);

}
