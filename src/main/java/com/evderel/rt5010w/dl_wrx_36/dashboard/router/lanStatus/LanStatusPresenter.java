/*
 * Connects the LAN status screen to its model: onResume shows progress and starts one
 * getLanStatusInfo request, and every callback is posted to the main thread through the view's
 * runOnMainThread. IP, mask and DNS go to the view unchanged, while the DHCP pool's two address
 * endings are joined into one display string. The DHCP pool callback, which the model sends last,
 * hides progress, and so do both failure callbacks.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

import android.content.Context;

public class LanStatusPresenter {

    private String TAG = "_TAG_" + LanStatusPresenter.class.getSimpleName();
    private Context context;
    private ILanStatusView mainView;
    private ILanStatusModel model;

    public LanStatusPresenter(ILanStatusView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        this.model = new LanStatusModel(context);
    }

    public void onResume() {
        mainView.showProgress();
        getLanInfo();

    }

    private void getLanInfo() {
        model.getLanStatusInfo(new ILanStatusModel.GetLanStatusInfoCallback() {
            @Override
            public void getIp(String ip) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateIp(ip);
                    }
                });
            }

            @Override
            public void getSubnetMask(String mask) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateSubnet(mask);
                    }
                });
            }

            @Override
            public void getDns(String dns) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateDns(dns);
                    }
                });
            }

            @Override
            public void getDhcpPool(String startIp, String endIp) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String poolRange;
                        // Joins the two endings: both present gives "100-200", one missing gives
                        // the other alone, e.g. "100", and both missing gives "". The model starts
                        // both values as "" so they are never null here.
                        if (startIp.equals("") && endIp.equals("")) {
                            poolRange = "";
                        } else {
                            if (startIp.equals("")) {
                                poolRange = endIp;
                            } else if (endIp.equals("")) {
                                poolRange = startIp;
                            } else {
                                poolRange = startIp + "-" + endIp;
                            }
                        }
                        mainView.updateDhcpPool(poolRange);
                        // Progress is hidden only once the pool, the last data callback, is shown.
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String tag, String message, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a request failure the view shows a dialog chosen by the error code,
                        // plus a toast carrying the code and message.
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
                        // On a reply-handling failure the dialog gets the request tag and the
                        // model's fixed LOCAL_ACCESS_ERROR message.
                        mainView.showErrorDialog(tag, message);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable runnable) {
        // Drops the update when no view is attached.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
