/*
 * Drives the internet setup screen. Each setter shows progress and asks the model to apply a WAN
 * type. On success it polls the device's network status until the device reports online or the
 * retry limit is reached. Model callbacks are posted to the UI thread through the view's
 * runOnMainThread before they touch the view. Online navigates to CreateYourWifiNetworkActivity,
 * and running out of retries shows a connection dialog. The counter current_try is shared by all
 * polls, so every terminal branch of the poll resets it to zero.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g.CreateYourWifiNetworkActivity;

public class InternetConnectionPresenter {
    /**
     * Retry limit for status polling: with the checks below, all-offline answers allow 5 checks in
     * total, and all coded failures allow up to 6.
     */
    private final int max_try = 5;
    /**
     * Number of checks in the current poll sequence. It is incremented at the start of each check
     * and compared with max_try inside UI-thread runnables.
     */
    private int current_try = 0;
    private IInternetConnectionModel model;
    private IInternetConnectionView mainView;
    private Context context;
    private Handler handler = new Handler();
    private String TAG = "_TAG_" + InternetConnectionPresenter.class.getSimpleName();

    public InternetConnectionPresenter(IInternetConnectionView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        model = new InternetConnectionModel(context);
    }

    public void setDhcp() {
        // Progress stays visible through the status poll that follows; it is hidden only when
        // polling ends or the request fails.
        mainView.showProgress();
        model.setDhcp(new IInternetConnectionModel.SetDhcpCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Success here only means the device accepted the setting; the connection
                        // is confirmed by the poll that sleep5s starts.
                        sleep5s();
                        Log.i(TAG, "sleep 5s");

                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage, final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A coded failure shows a dialog keyed by errorCode plus a toast with the
                        // message; the two-argument failure below shows keyName and the message
                        // instead.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(keyName, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Same flow as setDhcp, with the PPPoE credentials passed to the model.
     */
    public void setPppoe(String userName, String password) {
        mainView.showProgress();
        model.setPppoe(userName, password, new IInternetConnectionModel.SetPppoeCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sleep5s();

                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage, final String errorCode) {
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
            public void onFail(final String keyName, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(keyName, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Same flow as setDhcp for a static address; the five values go to the model unchanged.
     */
    public void setStatic(String ipAddr, String subnet, String gateway, String primaryDNS, String secondaryDNS) {
        mainView.showProgress();
        model.setStatic(ipAddr, subnet, gateway, primaryDNS, secondaryDNS, new IInternetConnectionModel.SetStaticCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sleep5s();

                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage, final String errorCode) {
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
            public void onFail(final String keyName, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(keyName, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable runnable) {
        // With no view, the runnable is dropped, so no callback result reaches the screen.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }

    // No delay is applied any more; the network status is checked right away.
    private void sleep5s() {

        Log.i(TAG, "api速度優化故不加睡眠時間-> check network status");
        checkNetworkStatus();

    }

    /**
     * Each call makes one status request. A retry calls this method again from the UI-thread
     * runnable, so one chain runs its checks one at a time.
     */
    private void checkNetworkStatus() {
        current_try++;
        Log.i(TAG, "checkNetworkStatus: " + current_try);


        model.checkNetworkStatus(new IInternetConnectionModel.CheckNetworkStatusCallback() {
            @Override
            public void onSuccess(final boolean isOnline) {

                try {
                    // The 2-second pause blocks whichever thread delivers this callback before the
                    // result is posted, so offline retries are spaced about 2 seconds plus request
                    // time apart.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isOnline) {
                            Log.i(TAG, "checkNetworkStatus_onSuccess");
                            mainView.goToActivity(CreateYourWifiNetworkActivity.class, false, false);
                            current_try = 0;
                            mainView.hideProgress();
                        } else {
                            // After the fifth check current_try is 5, and 5 > 5 is false, so the
                            // dialog shows; offline answers therefore get at most 5 checks.
                            if (max_try > current_try) {
                                checkNetworkStatus();
                            } else {
                                mainView.showDialog("Unable to connect to the Internet", "Please check the internet settings and reconfigure them.");
                                current_try = 0;
                                mainView.hideProgress();
                            }


                        }

                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage, final String errorCode) {

                try {
                    // A shorter 1-second pause spaces the retries after a coded failure.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Because this uses >=, a check with current_try 5 still retries, so a run
                        // of coded failures stops only after the sixth check.
                        if (max_try >= current_try) {
                            checkNetworkStatus();
                        } else {
                            mainView.showDialog("Unable to connect to the Internet", "Please check the internet settings and reconfigure them.");
                            mainView.hideProgress();
                            current_try = 0;
                            // The last failure's code and message appear as a toast after the
                            // dialog.
                            mainView.showToast(context, errorCode, errorMessage);
                        }

                    }
                });
            }

            @Override
            public void onFail(final String keyName, final String errorMessage) {
                // This failure ends polling and resets current_try, so a later setup attempt
                // starts counting from zero.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        current_try = 0;
                        mainView.showErrorDialog(keyName, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

}
