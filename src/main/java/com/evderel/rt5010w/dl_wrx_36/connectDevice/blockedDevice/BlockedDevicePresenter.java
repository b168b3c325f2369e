/*
 * Runs the unblock flow: it shows progress, asks BlockedDeviceModel to unblock the MAC, and moves
 * each result onto the main thread before touching the view. Success closes the screen and either
 * failure shows an error dialog. Every outcome hides the progress.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice;

import android.content.Context;

public class BlockedDevicePresenter {

    private static final String TAG = "_TAG_" + BlockedDevicePresenter.class.getSimpleName();
    private IBlockedDeviceModel model;
    private Context context;
    private IBlockedDeviceView mainView;

    public BlockedDevicePresenter(IBlockedDeviceView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        this.model = new BlockedDeviceModel(context);
    }

    public void unblockDevice(String mac){
        mainView.showProgress();
        model.UnblockDevice(mac, new IBlockedDeviceModel.UnblockDeviceCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view closes first, and the progress is hidden in the same
                        // main-thread pass.
                        mainView.finish();
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String url, String errMsg, String errCode) {
            runUiThread(new Runnable() {
                @Override
                public void run() {
                        // Only the error code reaches the dialog; errMsg is dropped.
                        mainView.showErrorDialog(errCode);
                        mainView.hideProgress();
                }
            });
            }

            @Override
            public void onFail(String url, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(url,errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable runnable){
        // With no view the runnable is discarded, so no view call happens, not even hideProgress.
        if (mainView != null){
            mainView.runOnMainThread(runnable);
        }
    }
}
