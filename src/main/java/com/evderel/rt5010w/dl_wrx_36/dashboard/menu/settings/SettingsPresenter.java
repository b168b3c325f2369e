/*
 * Runs the settings fetch for SettingsActivity. It shows progress, asks SettingsModel for the
 * summary, and posts each callback to the main thread through runUiThread before updating the
 * view. A successful fetch produces three separate posts, each updating one label and calling
 * hideProgress. Progress is therefore hidden after the first post and hidden again by the other
 * two. Failures show an error dialog and hide progress.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

import android.content.Context;

public class SettingsPresenter {

    private Context context;

    private ISettingsView mainView;
    private ISettingsModel model;

    private String TAG = "_TAG_" + SettingsPresenter.class.getSimpleName();

    public SettingsPresenter(ISettingsView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // Each presenter builds its own SettingsModel from the context it is given.
        this.model = new SettingsModel(context);
    }

    public void getSettingInfo(){

        mainView.showProgress();

        model.getSettingStatus(new ISettingsModel.GetSettingStatusCallback() {
            @Override
            public void getTimeLocation(String location) {

                runUiThread(new Runnable() {

                    @Override
                    public void run() {

                        mainView.updateTimeLocation(location);
                        mainView.hideProgress();
                    }
                });

            }

            @Override
            public void getLedStatus(boolean status) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mainView.updateLedStatus(status);
                        mainView.hideProgress();
                    }
                });


            }

            @Override
            public void getBindingStatus(boolean bindingStatus) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mainView.updateBindingStatus(bindingStatus);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String key, String errorMessage, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Device error: a dialog for the code, then a toast titled with the code
                        // and holding the message.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);

                    }
                });
            }

            @Override
            public void onFail(String key, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Local error: the request key titles the dialog and LOCAL_ACCESS_ERROR is
                        // the description.
                        mainView.showErrorDialog(key, errorCode);
                        mainView.hideProgress();
                    }
                });

            }
        });

    }


    /***
     *確保在 UI Thread 中執行
     */
    public void runUiThread(Runnable runnable) {

        // Results that arrive with no view are dropped; the view is set only in the constructor.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
