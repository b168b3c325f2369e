/*
 * Connects the view to the model for one action, loading the current SSID and password.
 * getWifiInfo shows progress and starts the model request. Each callback posts its view updates to
 * the main thread through runUiThread, and every path that runs hides the progress again. The
 * model is built from the same context the presenter holds.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g;

import android.content.Context;
import android.util.Log;

public class CreateYourWifiNetworkPresenter{
    private ICreateYourWifiNetworkView mainView;
    private ICreateYourWifiNetworkModel model;
    private Context context;
    private String TAG = "LOG_TAG_"+CreateYourWifiNetworkPresenter.class.getSimpleName();
    public CreateYourWifiNetworkPresenter(ICreateYourWifiNetworkView view, Context context) {
        this.mainView = view;
        this.context = context;
        model = new CreateYourWifiNetworkModel(context);
    }

    public void getWifiInfo() {
        mainView.showProgress();
        Log.i(TAG+"progress","getWifiInfo: show progress.");
        // Model callbacks may arrive off the main thread, so each one posts its view work through
        // runUiThread rather than touching the view directly.
        model.getCurrentData(new ICreateYourWifiNetworkModel.GetCurrentDataCallback() {
            @Override
            public void getSsid(String ssid,String password) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.getWifiInfoAndSetEditTextListener(ssid,password);
                        mainView.hideProgress();
                        Log.i(TAG+"progress","getWifiInfo_getSsid: hide progress.");
                    }
                });
            }

            @Override
            public void onFail(String api, String errMsg,String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A request failure shows the dialog keyed by error code, then a toast
                        // with the code as title and the message as body.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        Log.i(TAG+"progress","getWifiInfo_onFail: hide progress.");
                        mainView.showToast(context,errorCode, errMsg);
                    }
                });
            }

            @Override
            public void onFail(String api, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A parse or lookup failure shows the dialog with the request name as
                        // title and the message as body; unlike the coded path, no toast follows.
                        mainView.showErrorDialog(api,errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * When mainView is null the runnable is dropped, so neither the result nor the progress hiding
     * reaches the screen.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
