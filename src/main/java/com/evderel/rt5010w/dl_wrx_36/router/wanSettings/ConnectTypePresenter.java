/*
 * Drives the connection-type screen: each public method shows the progress indicator, calls
 * ConnectTypeModel, and in its callbacks posts view updates back through runUiThread. getWan fills
 * the form from the router's current WAN data. setDhcp, setPppoe and setStatic apply a new type
 * and, on success, wait five seconds before hiding progress and finishing the view. Every failure
 * path hides progress and shows an error dialog, and onError also shows a toast. The view and the
 * model are both set once in the constructor.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import android.content.Context;
import android.util.Log;

public class ConnectTypePresenter {

    private String TAG = "_TAG_" + ConnectTypePresenter.class.getSimpleName();
    private IConnectTypeConnectionView mainView;
    private IConnectTypeModel model;
    private Context context;


    public ConnectTypePresenter(IConnectTypeConnectionView mainView, Context context){
        this.mainView = mainView;
        this.context = context;
        // Each presenter builds its own ConnectTypeModel from the given context, and through it
        // gets the API chosen there.
        model = new ConnectTypeModel(this.context);



    }

    public void getWan(){


        // Shown on the caller's thread before the request; each getWan callback below hides it
        // again through runUiThread.
        mainView.showProgress();
        model.getWan(new IConnectTypeModel.GetWanCallBack() {
            @Override
            public void onSuccess(final WanBean wanBean) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // setWanData always receives the full bean first; the branch below only
                        // adds the spinner label and type-specific fields.
                        mainView.setWanData(wanBean);
                        // The router's type strings map to spinner labels: PPPoE becomes PPPoE,
                        // Static becomes Static IP, and anything else falls back to DHCP. A null
                        // connectType also falls back to DHCP.
                        if("PPPoE".equals(wanBean.connectType)){
                            mainView.setSpinnerValue("PPPoE");
                            mainView.updatePPPoe(wanBean.username, wanBean.password);

                        }else if("Static".equals(wanBean.connectType)){
                            mainView.setSpinnerValue("Static IP");
                            mainView.updateStaticIp(wanBean.ip, wanBean.submask, wanBean.gateway, wanBean.dns, wanBean.dns2);
                        }else {
                            mainView.setSpinnerValue("DHCP");
                        }

                    }
                });
            }

            @Override
            public void onError(String taskId, int errorCode, final String errorMessage, final String key) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // The toast carries the task id and raw message, while the dialog is
                        // picked by key, such as JSON_ERROR, API_TIME_OUT or LOCAL_ACCESS_ERROR
                        // from ConnectTypeModel.
                        mainView.showToast("API Fail:" + taskId + " errorMessage: " + errorMessage);
                        mainView.showErrorDialog(key);
                    }
                });

            }

            @Override
            public void onShowErrorDialog(final String title, final String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        mainView.showErrorDialog(title, message);
                    }
                });

            }
        });

    }

    public void setDhcp(){

        Log.i(TAG, "setDhcp: ");
        mainView.showProgress();
        model.setDhcp(new IConnectTypeModel.SetDhcpCallback() {
            @Override
            public void onSuccess() {
                try {
                    // Sleeps five seconds on whichever thread delivered onSuccess before posting,
                    // so progress stays visible that long. If the sleep is interrupted, progress
                    // is hidden from this thread and the posted runnable still runs.
                    Thread.sleep(5000);
                }catch (InterruptedException e){
                    mainView.hideProgress();
                }
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // A successful type change ends the screen through the view's finish,
                        // after progress is hidden.
                        mainView.finish();

                    }
                });


            }

            @Override
            public void onError(String taskId, int errorCode, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here errorMessage is the key string chosen by the model (router
                        // errorCode, API_TIME_OUT or LOCAL_ACCESS_ERROR), so it serves both as
                        // toast text and as dialog key.
                        mainView.showToast("API Fail:" + taskId+ " errorMessage: " + errorMessage);
                        mainView.showErrorDialog(errorMessage);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onShowErrorDialog(final String title, final String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(title, message);
                        mainView.hideProgress();


                    }
                });
            }
        });

    }

    public void setPppoe(String userName, String password){
        Log.i(TAG, "setPppoe: ");
        mainView.showProgress();
        model.setPppoe(userName, password, new IConnectTypeModel.SetPppoeCallback() {
            @Override
            public void onSuccess() {
                try {
                    // Same five-second wait and finish sequence as setDhcp.
                    Thread.sleep(5000);
                }catch (InterruptedException e){
                    mainView.hideProgress();
                }


                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        mainView.finish();

                    }
                });
            }

            @Override
            public void onError(String taskId, int errorCode, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showToast("API Fail:" + taskId+ " errorMessage: " + errorMessage);
                        mainView.showErrorDialog(errorMessage);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onShowErrorDialog(final String title, final String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(title, message);
                        mainView.hideProgress();
                    }
                });
            }
        });



    }

    /**
     * defgateway is passed as the model's gateway argument; all five strings go through unchanged.
     */
    public void setStatic(String ip, String subnetmask, String defgateway, String dns, String dns2){
        mainView.showProgress();
        model.setStatic(ip, subnetmask, defgateway, dns, dns2, new IConnectTypeModel.SetStaticCallback() {
            @Override
            public void onSuccess() {
                try {
                    Thread.sleep(5000);
                }catch (InterruptedException e){
                    mainView.hideProgress();
                }

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        mainView.finish();
                    }
                });


            }

            @Override
            public void onShowErrorDialog(final String title, final String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(title, message);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onError(String taskId, int errorCode, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same handling as the DHCP and PPPoE errors; progress is hidden last,
                        // after the dialog is requested.
                        mainView.showToast("API Fail:" + taskId+ " errorMessage: " + errorMessage);
                        mainView.showErrorDialog(errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }


    /**
     * Posts through the view's runOnMainThread. If mainView is null the runnable is dropped, so no
     * UI update, including hideProgress, happens.
     */
    public void runUiThread(Runnable run){
        if(mainView != null){
            mainView.runOnMainThread(run);
        }
    }

}
