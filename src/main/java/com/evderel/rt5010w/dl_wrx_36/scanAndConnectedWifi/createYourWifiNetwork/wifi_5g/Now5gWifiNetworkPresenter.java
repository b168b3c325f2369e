/*
 * Asks the model for the current SSID and password and hands them to the view. getWifiInfo shows
 * progress, then calls model.getCurrentData with a callback that has one success path and two
 * failure paths, one carrying an error code and one without. Each path posts its view calls
 * through runUiThread, which goes to the view's runOnMainThread.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g;

import android.content.Context;
import android.util.Log;

public class Now5gWifiNetworkPresenter {
    private INow5gWifiNetworkView mainView;
    private INow5gWifiNetworkModel model;
    private Context context;
    private String TAG = "LOG_TAG_" + Now5gWifiNetworkPresenter.class.getSimpleName();

    public Now5gWifiNetworkPresenter(INow5gWifiNetworkView view, Context context) {
        this.mainView = view;
        this.context = context;
        // The model is built here from the same context, so each presenter owns its own model.
        model = new Now5gWifiNetworkModel(context);
    }

    /**
     * Shows progress before the request; every callback path hides it again on the UI thread.
     */
    public void getWifiInfo() {
        mainView.showProgress();
        Log.i(TAG, "getWifiInfo: show progress.");
        model.getCurrentData(new INow5gWifiNetworkModel.GetCurrentDataCallback() {
            @Override
            public void getSsid(String ssid, String password) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SSID and password reach the view before the progress is hidden.
                        mainView.getWifiInfo(ssid, password);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String api, String errMsg, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The coded failure shows the dialog keyed by errorCode and also the toast
                        // with code and message.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errMsg);
                    }
                });
            }

            @Override
            public void onFail(String api, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure without a code uses the api name as the dialog title.
                        mainView.showErrorDialog(api, errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable runnable) {
        // If mainView is null the runnable is dropped and nothing on screen changes.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
