/*
 * Connects the QoS screen to QosModel. getQosInfo shows progress and fetches the settings, then on
 * the main thread caches the bandwidths and fills the view. setQosStatus sends a new enabled flag
 * together with the cached bandwidths and reverts the switch if that fails. setQosStatus relies on
 * an earlier successful getQosInfo, otherwise up and down are still 0.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import android.content.Context;
import android.util.Log;

public class QosPresenter {
    private String TAG = "LOG_TAG_"+QosPresenter.class.getSimpleName();

    private IQosView mainView;
    private Context context;
    private IQosModel model;

    /**
     * Bandwidths from the last successful read, reused by setQosStatus so that toggling the switch
     * keeps the router's current limits.
     */
    private int up, down;

    public QosPresenter(IQosView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        model = new QosModel(context);
    }

    public void getQosInfo() {
        mainView.showProgress();
        model.getQosInfo(new IQosModel.GetQosInfoCallback() {
            @Override
            public void onSuccess(final boolean enabled, final int upStream, final int downStream) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        up = upStream;
                        down = downStream;
                        mainView.updateQosInfo(enabled, upStream, downStream);
                        mainView.hideProgress();
                    }
                });
            }

            // The three-argument failure shows only the error code, while the two-argument one
            // shows the key and the message.
            @Override
            public void onFail(String key,final String errorMessage, final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key,final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(key,errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void setQosStatus(final boolean enabled) {
        Log.i(TAG, "setQosStatus: " + enabled+", up : "+up+", down : "+down);
        // The arguments go down then up, to match the model's downStream, upStream order.
        model.setQosStatus(enabled, down, up, new IQosModel.PutQosStatusCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String key,final String errorMessage, final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the toggle because the router did not accept the new state.
                        mainView.cancelQosSwitchChange();
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key,final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.cancelQosSwitchChange();
                        mainView.showErrorDialog(key,errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Posts to the view's main thread; with no view attached, the runnable is dropped.
     */
    public void runUiThread(Runnable runnable){
        if (mainView != null)
            mainView.runOnMainThread(runnable);
    }


}
