/*
 * Coordinates the router info screen. On each resume it shows progress and requests the router
 * name, and only after the name arrives does it request the model and version details, so the two
 * requests run one after another. Every model callback is re-posted to the main thread through the
 * view before it touches the screen. Progress is hidden when the hardware version arrives or when
 * either request fails. Failures surface as an error dialog, plus a toast when an error code is
 * supplied.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

import android.content.Context;
import android.util.Log;

public class RouterInfoPresenter {

    private String TAG = "_TAG_" + RouterInfoPresenter.class.getSimpleName();
    private IRouterInfoView mainView;
    private IRouterInfoModel model;
    private Context context;

    public RouterInfoPresenter(IRouterInfoView view,  Context context) {
        mainView = view;
        this.context = context;
        model = new RouterInfoModel(context);
    }

    public void onResume(String originalName, String originalMac) {
        // Progress shown here stays visible until the hardware version or a failure arrives.
        mainView.showProgress();
        getRouterName();
        Log.i(TAG, "onResume");
    }

    private void getRouterInfo() {
        model.getGlobalInfo(new IRouterInfoModel.GetGlobalInfoCallback() {
            @Override
            public void getModelName(String t) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateModelName(t);
                    }
                });
            }

            @Override
            public void getFirmwareVersion(String version) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateFirmwareVersion(version);
                    }
                });
            }

            @Override
            public void getHardwareVersion(String version) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateHardwareVersion(version);
                        // Hiding progress here relies on the model delivering the hardware version
                        // last among its three success callbacks.
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String key, String errorMessage, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Used for server-side errors: the dialog receives only the code, while
                        // the toast shows both the code and the message.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(String key, String errorMessage) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // From RouterInfoModel this form carries the request type as key and
                        // LOCAL_ACCESS_ERROR as message, and it shows no toast.
                        mainView.showErrorDialog(key, errorMessage);
                        mainView.hideProgress();
                    }
                });

            }
        });
    }

    private void getRouterName() {
        model.getRouterInfo(new IRouterInfoModel.GetRouterInfoCallback() {
            @Override
            public void getRouterName(String t) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateRouterName(t);
                        // The second request starts inside the UI runnable, after the name is
                        // displayed; if the name fetch fails, the versions are never requested.
                        getRouterInfo();
                        Log.i(TAG, "getRouterName ");
                    }
                });
            }

            @Override
            public void onFail(String key, String errorMessage, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(String key, String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(key, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });

    }



    public void runUiThread(Runnable runnable) {
        // If mainView is null, the runnable is discarded rather than run.
        if (mainView != null)
            mainView.runOnMainThread(runnable);
    }

}
