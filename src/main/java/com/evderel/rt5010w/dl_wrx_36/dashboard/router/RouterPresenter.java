/*
 * Connects the router screen to its model: onResume shows progress and starts one getRouterInfo
 * request, and each model callback is wrapped in a Runnable handed to the view's runOnMainThread.
 * CPU and memory strings are parsed to ints before they reach the view. Progress is hidden by the
 * memory callback, the last of the three data callbacks, or by either failure callback.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

import android.content.Context;

public class RouterPresenter {

    private String TAG = "_TAG_" + RouterPresenter.class.getSimpleName();
    private Context context;
    private IRouterView mainView;
    private IRouterModel model;

    public RouterPresenter(IRouterView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        this.model = new RouterModel(context);
    }

    /**
     * Called from the activity's onResume, so every return to the screen issues a fresh request.
     */
    public void onResume() {
        mainView.showProgress();
        getRouterInfo();
    }

    private void getRouterInfo() {
        model.getRouterInfo(new IRouterModel.GetRouterInfoCallback() {
            @Override
            public void getRouterName(String name, String mac) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateMac(name, mac);
                    }
                });
            }

            @Override
            public void getCpu(String cpu) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The string must be a decimal integer, e.g. "78" or the missing-data
                        // sentinel "-2"; parsing happens inside the posted Runnable, on the main
                        // thread.
                        int cpuCost = Integer.parseInt(cpu);
                        mainView.updateCpu(cpuCost);
                    }
                });
            }

            @Override
            public void getMemory(String memory) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int memoryCost = Integer.parseInt(memory);
                        mainView.updateMemory(memoryCost);
                        // Hiding progress here relies on the model sending memory after name and
                        // CPU.
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String tag, String message, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Three-argument failure means the request itself failed, so the view gets
                        // a dialog chosen by the code and a toast with the code and message.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, message);
                    }
                });
            }

            @Override
            public void onFail(String tag, String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Two-argument failure means the reply could not be handled, so the dialog
                        // receives the request tag and the model's fixed message.
                        mainView.showErrorDialog(tag, message);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable runnable) {
        // With no view there is nothing to update, so the Runnable is dropped.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
