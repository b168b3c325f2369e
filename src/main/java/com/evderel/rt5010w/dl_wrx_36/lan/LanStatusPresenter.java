/*
 * Fetches LAN settings from the router API and turns the reply into rows on an ILanStatusView.
 * getLAN shows progress and sends the request; the reply arrives at the registered
 * ServiceDataReceiver, which posts all view work through runUiThread. A success is filtered by key
 * and parsed into IP, mask, gateway and DHCP range rows. A failure is parsed as an ErrorResult to
 * choose between login navigation and an error dialog.
 */
package com.evderel.rt5010w.dl_wrx_36.lan;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetLanResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class LanStatusPresenter {
    private static final String TAG = "LanStatusPresenter";
    ILanStatusView mainView;
    Context context;
    /**
     * Obtained from getInstance with the constructor's context; API debug mode is switched on at
     * construction.
     */
    private RT5010wMobileAPIImp ap5010wMobileAPI;


    public LanStatusPresenter(ILanStatusView view, Context context) {
        this.mainView = view;
        this.context = context;
        ap5010wMobileAPI = RT5010wMobileAPIImp.getInstance(context);
        ap5010wMobileAPI.enableApiDebugMode(true);
        registerDataReceiver();
    }

    public void registerDataReceiver() {
        ap5010wMobileAPI.registerDataReceiver(new ServiceDataReceiver() {
            @Override
            public void onSuccess(String key, String success) {
                // Every view call is wrapped in a Runnable and posted through runUiThread so it
                // runs on the main thread.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mainView.hideProgress();

                            Log.i(TAG, "key :" + key + ", content :" + success);
                            // Replies for any other key only hide the progress bar and add no
                            // rows.
                            if (key.equals("GET-CURRENT_DATA-LAN")){
                                GetLanResult lanInfo = JSONParserUtil.fromJson(success,GetLanResult.class);
                                mainView.updateIP("IP",lanInfo.lan.ip);
                                mainView.updateIP("Subnet Mask",lanInfo.lan.submask);
                                // Gateway and DHCP pool rows are added only when the DHCP status
                                // is exactly "enabled".
                                if (lanInfo.lan.dhcp.status.equals("enabled")){
                                    String dns = lanInfo.lan.dhcp.dns;
                                    mainView.updateGateway("Gateway",lanInfo.lan.dhcp.Default_Gateway);
                                    String end_ip = lanInfo.lan.dhcp.end_ip;
                                    String start_ip = lanInfo.lan.dhcp.start_ip;
                                    Log.i(TAG, "run: "+end_ip);
                                    // Keeps only the text after the last dot of each address.
                                    String end_ip1 = end_ip.split("\\.")[end_ip.split("\\.").length-1];
                                    String start_ip1 = start_ip.split("\\.")[end_ip.split("\\.").length-1];
                                    String count4 = String.format("%03d", Integer.valueOf(start_ip1));
                                    String count5 = String.format("%03d", Integer.valueOf(end_ip1));
                                    Log.i(TAG, "run: "+count4+" ~ "+count5);
                                    mainView.updateGateway("DHCP pool",count4+" ~ "+count5);
                                }
                            }
                        }
                        catch (JsonSyntaxException jsonSyntaxException){
                            // Only JSON syntax errors are caught here; the dialog names the API
                            // key whose reply failed to parse.
                            mainView.showDialog( "Format not match", " Fail to parse the response of API: "+key+" because of mismatching format." );
                        }
                    }
                });
            }
            @Override
            public void onFail(String key, int errorCode, String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        String errorType = null;
                        String errorMessage = null;

                        try {
                            // The failure message is expected to be ErrorResult JSON; any
                            // exception while parsing or reading it falls through to the
                            // errorCode-based dialogs below.
                            ErrorResult result = JSONParserUtil.fromJson(message, ErrorResult.class);
                            errorMessage = result.errorMessage;
                            errorType =  result.errorCode;
                            // These three error codes go to the view's goToActivity with
                            // LoginActivity and both flags set; every other code gets a dialog.
                            if(errorType.equals("ERR_INVALID_DEVICE_ID") || errorType.equals("ERR_LOST_DEVICE_ID") || errorType.equals("ERR_SESSION")){
                                mainView.goToActivity(LoginActivity.class, true, true );
                            }
                            else {
                                // The raw error code is turned into the dialog title, using the
                                // context.
                                errorType = ErrorMessageDecorator.ErrorMessageDecorate(errorType,context);
                                mainView.showDialog(errorType, errorMessage );
                            }
                        } catch (Exception e) {
                            // 4 is the timeout error type
                            if(errorCode == 4) {
                                mainView.showDialog( context.getString(R.string.dialog_title_timeout_alert), context.getString(R.string.dialog_message_timeout_alert) );
                            } else {
                                mainView.showDialog( context.getString(R.string.dialog_title_access_error_alert), context.getString(R.string.dialog_message_access_error_alert) );
                            }
                        }
                    }
                });
            }
        });
    }



    public void runUiThread(Runnable run){
        // With no view attached, the work is dropped silently.
        if (mainView != null){
            mainView.runOnMainThread(run);
        }
    }

    public void getLAN(){
        // Progress is shown before the request and hidden by whichever receiver callback runs.
        mainView.showProgress();
        ap5010wMobileAPI.getLan();
    }

    /**
     * Counterpart of registerDataReceiver, called from the activity's onPause.
     */
    public void unregisterDataReceiver(){ap5010wMobileAPI.unregisterDataReceiver();}
}
