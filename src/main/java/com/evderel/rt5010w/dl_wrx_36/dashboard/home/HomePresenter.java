/*
 * Drives the home screen by calling HomeModel and forwarding each result to IHomeView, with every
 * callback body posted through runUiThread. Loading is chained: a successful device count triggers
 * getGlobalInfo. If global info reports fota_first, that triggers putFotaCheck, which either opens
 * the update screen or, when no version came back, calls putFotaStatus. getNetworkStatus is not
 * part of that chain. Failures at any step show a dialog and hide the progress indicator, which
 * stops the chain there.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.fota.regular.UpdateAvailableActiviy;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class HomePresenter {
    private String TAG = "_TAG_" + HomePresenter.class.getSimpleName();
    private IHomeView mainView;
    private IHomeModel model;
    private Context context;
    /**
     * Assigned on the first successful global info reply, and read only in that same block.
     */
    private RT5010wMobileAPIImp apiImp;

    public HomePresenter(IHomeView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        model = new HomeModel(context);

    }

    /**
     * Starts the load chain. A count failure shows an error and never reaches getGlobalInfo.
     */
    public void getDeviceCount() {
        model.getDeviceCount(new IHomeModel.GetDeviceCountCallback() {
            @Override
            public void onSuccess(final int deviceCount, final int parentalControlCount) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateDeviceCount(deviceCount, parentalControlCount);

                        // Global info is requested only after the counts are on screen, so the two
                        // replies are never handled out of order.
                        getGlobalInfo();

                        Log.i(TAG, "getDeviceCount : " + deviceCount + ", parental control count : " + parentalControlCount);
                    }
                });
            }

            // The three-argument failure shows the device's message and code through showDialog.
            // The two-argument failure uses showErrorDialog, and both hide progress. The other
            // presenter methods repeat this pair.
            @Override
            public void onFail(final String key, final String errorMessage, final String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showDialog(key, errorMessage, errCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage) {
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

    public void getGlobalInfo() {
        model.getGlobalInfo(new IHomeModel.GetGlobalInfoCallback() {
            @Override
            public void onSuccess(final List<NameValuePair> securityList, final boolean fota_first) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apiImp = RT5010wMobileAPIImp.getInstance(context);
                        // The security list goes to the API singleton's cache before fota_first is
                        // acted on.
                        apiImp.cacheWifiSecurityList(securityList);
                        mainView.cacheFota_First(fota_first);
                        // With fota_first set, progress stays visible until the FOTA check chain
                        // finishes. Otherwise loading ends here.
                        if (fota_first) {
                            putFotaCheck();
                        } else {
                            mainView.hideProgress();
                        }
                    }
                });
            }

            @Override
            public void getModelName(final String model_name) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateModelName(model_name);
                    }
                });
            }

            // A device-reported error here only hides progress and shows no dialog, unlike the
            // other three-argument handlers.
            @Override
            public void onFail(final String key, final String errorMessage, final String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage) {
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

    /**
     * Reports online state and QoS availability from one current-data reply. Each of these may
     * arrive as its own main-thread task.
     */
    public void getNetworkStatus() {
        model.getNetworkStatus(new IHomeModel.GetNetworkStatusCallback() {
            @Override
            public void onSuccess(final boolean isOnline) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateNetworkStatus(isOnline);
                        // onDataLoadingFinished fires whenever a status string was present,
                        // whether the device is online or not.
                        mainView.onDataLoadingFinished();
                    }
                });
            }

            @Override
            public void getQosStatus(final boolean isQosOn) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showQosInfo(isQosOn);
                        // QOS_SUPPORT records whether the last reply carried a qos object. It is
                        // set to true here and to false in notSupportQos.
                        SharedPreferences qos_support = context.getSharedPreferences("qos_support", Context.MODE_PRIVATE);
                        qos_support.edit().putBoolean("QOS_SUPPORT", true).apply();
                        // Progress is hidden when QoS is reported, but notSupportQos leaves it to
                        // the other callbacks.
                        mainView.hideProgress();
                    }
                });
            }


            @Override
            public void notSupportQos() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideQosInfo();
                        SharedPreferences qos_support = context.getSharedPreferences("qos_support", Context.MODE_PRIVATE);
                        qos_support.edit().putBoolean("QOS_SUPPORT", false).apply();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage, final String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showDialog(key, errorMessage, errCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage) {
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

    /**
     * Runs when global info reports fota_first, and is also callable directly.
     */
    public void putFotaCheck() {
        model.putFotaCheck(new IHomeModel.PutFotaCheckCallback() {
            @Override
            public void onSuccess(final String version) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty version is put into the view's bundle, and
                        // UpdateAvailableActiviy opens with both finishCurrentActivity and
                        // showLoginSid false. An empty string leads to putFotaStatus instead.
                        if (!version.equals("")) {
                            mainView.hideProgress();
                            mainView.putVersionIntoBundle(version);
                            mainView.goToActivity(UpdateAvailableActiviy.class, false, false);
                        } else {
                            putFotaStatus();
                        }
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage, final String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showDialog(key, errorMessage, errCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage) {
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

    /**
     * The last step of the FOTA chain, and every outcome hides progress.
     */
    private void putFotaStatus() {
        model.putFotaStatus_false(new IHomeModel.PutFotaStatusCallback() {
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
            public void onFail(final String key, final String errorMessage, final String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showDialog(key, errorMessage, errCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String key, final String errorMessage) {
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

    /**
     * Posts the runnable through the view's runOnMainThread. When mainView is null, the runnable
     * is dropped without running.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
