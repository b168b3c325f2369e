/*
 * Connects the bandwidth screen to QosModel. setQos shows progress and asks the model to switch
 * QoS on with the typed rates. Each model callback then runs on the main thread through
 * runUiThread. On success it hides progress and closes the screen; either failure form shows an
 * error dialog and hides progress.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import android.content.Context;
import android.util.Log;

public class BandWidthPresenter {
    private String TAG = "LOG_TAG_" + BandWidthPresenter.class.getSimpleName();
    private Context context;
    private IBandWidthView mainView;
    private IQosModel model;

    public BandWidthPresenter(IBandWidthView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;

        // Each presenter builds its own QosModel from the context it was given.
        model = new QosModel(context);
    }

    /* BandWidthActivity：在Save按钮按下后调用，
     *                    透過QosModel的setQosStatus開啟Qos並設定頻寬，
     *                    依回传结果更新畫面 */
    public void setQos(int down, int up) {
        Log.i(TAG, ", down: "+ down + "up: " + up);
        mainView.showProgress();
        model.setQosStatus(true, down, up, new IQosModel.PutQosStatusCallback() {
            @Override
            public void onSuccess() {
                /* 接到 QosModel的Callback 通知，成功 */
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /* 在主執行緒關掉Progress */
                        mainView.hideProgress();

                        /* 成功 => 關閉頁面 */
                        mainView.finish();
                    }
                });
            }

            @Override
            public void onFail(String key, String message, String errno) {
                /* 接到 QosModel的Callback 通知，失敗 */
                /* 在主執行緒Show Error Dialog */
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This failure form uses the errno-only dialog; key and message are not
                        // shown.
                        mainView.showErrorDialog(errno);
                        mainView.hideProgress();
                    }
                });
            }
            @Override
            public void onFail(String key, String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(key, message);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /* 透過View在主執行緒執行Runnable */
    public void runUiThread(Runnable r)
    {
        // Without a view the Runnable is dropped and never runs.
        if(mainView != null){
            mainView.runOnMainThread(r);
        }
    }
}
