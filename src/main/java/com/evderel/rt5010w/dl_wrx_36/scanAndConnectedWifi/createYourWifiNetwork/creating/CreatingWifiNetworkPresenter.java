/*
 * Links the creating screen to the model. changeWifiSetting starts the model's write sequence and
 * turns each callback into view calls run on the main thread. Success and a failed reload both
 * open JoinYourWifiNetworkActivity in a cleared task and finish this screen; every other failure
 * shows an error dialog. Each of the three paths hides the progress bar.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.JoinYourWifiNetworkActivity;

public class CreatingWifiNetworkPresenter {

    private Context context;
    private ICreatingWifiNetworkView mainView;
    private ICreatingWifiNetworkModel model;
    private String TAG = "LOG_TAG_"+ CreatingWifiNetworkPresenter.class.getSimpleName();

    public CreatingWifiNetworkPresenter(ICreatingWifiNetworkView mainView,Context context) {
        this.mainView = mainView;
        this.context = context;
        this.model = new CreatingWifiNetworkModel(context);
    }

    /**
     * The model reports a successful GET-WIFI_BASIC_RELOAD through onSuccess; like a failed
     * reload, it ends the flow on the join screen.
     */
    public void changeWifiSetting(String _2_4g_ssid,String _2_4g_password,String _5g_ssid,String _5g_password){

        model.setWifiSetting( _2_4g_ssid, _2_4g_password, _5g_ssid,_5g_password, new ICreatingWifiNetworkModel.SetWifiCallback() {
            @Override
            public void onSuccess() {
                // The callbacks touch views, so each one is passed through runUiThread rather than
                // run directly.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.gotoNextActivity(JoinYourWifiNetworkActivity.class,true,true);
                        mainView.hideMyProgress();
                    }
                });
            }

            @Override
            public void onFail(String apiName, String errMsg, String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"errorCode :" + errCode);
                        // Only the parsed error code goes to the dialog; errMsg is not shown on
                        // this path.
                        mainView.showErrorDialog(errCode);
                        mainView.hideMyProgress();
                    }
                });
            }

            @Override
            public void onFail(String apiName, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed GET-WIFI_BASIC_RELOAD is handled the same way as success, so
                        // the user still moves on to the join screen.
                        if ("GET-WIFI_BASIC_RELOAD".equals(apiName)) {
                            mainView.gotoNextActivity(JoinYourWifiNetworkActivity.class,true,true);
                            mainView.hideMyProgress();
                            return;
                        }
                        mainView.showErrorDialog(apiName,errMsg);
                        mainView.hideMyProgress();
                    }
                });
            }


        });
    }


    /**
     * If there is no view, the runnable is dropped and nothing runs.
     */
    public void runUiThread(Runnable runnable){
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }



}
