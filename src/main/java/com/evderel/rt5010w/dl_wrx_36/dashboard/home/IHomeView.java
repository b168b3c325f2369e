/*
 * Widens the dashboard view contract with the home screen's display operations, which
 * HomePresenter calls through runOnMainThread. The overridden members re-declare the progress,
 * navigation and thread-posting methods from IDashboardView.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.home;

import android.content.Context;

import com.evderel.rt5010w.dl_wrx_36.dashboard.IDashboardView;

public interface IHomeView extends IDashboardView {


    void updateDeviceCount(int deviceCount, int parentalControlCount);

    void updateNetworkStatus(boolean isOnline);

    void showQosInfo(boolean isOn);

    void hideQosInfo();

    void updateModelName(String model_name);

    /**
     * Receives the fota_first flag from the global data reply before HomePresenter decides whether
     * to start the FOTA check.
     */
    void cacheFota_First(boolean fota_first);

    void putVersionIntoBundle(String version);

    void showToast(Context context, String loginFailed, String errMessage);

    void showDialog(String key, String errorMessage, String errCode);

    void showErrorDialog(String key, String errorMessage);

    void onDataLoadingFinished();


    @Override
    void hideProgress();

    @Override
    void showProgress();

    @Override
    void goToActivity(Class<?> targetActivity, boolean finishCurrentActivity, boolean showLoginSid);

    @Override
    void runOnMainThread(Runnable runnable);
}
