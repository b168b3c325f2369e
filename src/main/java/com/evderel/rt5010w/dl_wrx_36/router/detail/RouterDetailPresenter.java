/*
 * Connects the router-detail screen to the router's local API: it requests router info, sends SIM
 * PIN protection changes, and turns the asynchronous replies into view calls. Replies come through
 * one registered data receiver, switch on a request key, and are handled on the UI thread via the
 * view's runOnMainThread. setPinProtect stores the requested value and the prior switch state in
 * fields that the success and error handlers read later, so each reply is matched to the most
 * recent request. Session errors send the user back to login with the task cleared.
 */
package com.evderel.rt5010w.dl_wrx_36.router.detail;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.account.login.LoginActivity;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetRouterInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutPinProtectResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class RouterDetailPresenter {
    private String TAG = RouterDetailPresenter.class.getSimpleName();
    private Context context;
    private IRouterDetailView mainView;
    /**
     * Latest parsed router info. The update helpers read it and are called only after the null
     * check in the success handler.
     */
    private GetRouterInfoResult getRouterInfoResult;
    private RT5010wMobileAPIImp ap5010wMobileAPIImp;
    private PutPinProtectResult putPinProtectResult;
    /**
     * pinProtect holds the value last sent to the router ("enable" or "disable"); the success
     * handler shows it on the switch.
     */
    private String mac, pinProtect;
    /**
     * Switch state before the last PIN request; the error handler turns it back into "enable" or
     * "disable" for the retry dialog.
     */
    public boolean pinStatus;


    public RouterDetailPresenter(IRouterDetailView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // Gets the API object and turns on its debug mode, then registers the receiver so replies
        // are handled from the start.
        ap5010wMobileAPIImp = RT5010wMobileAPIImp.getInstance(context);
        ap5010wMobileAPIImp.enableApiDebugMode(true);
        registerDataReceiver();
        Log.i(TAG, "p - dialog : registerDataReceiver()");
    }

    public void onResume() {
        // Shows progress before requesting info; the router-info success handler and the failure
        // handler hide it.
        mainView.showProgress();
        ap5010wMobileAPIImp.getRouterInfo();
        registerDataReceiver();
    }


    public void registerDataReceiver() {
        ap5010wMobileAPIImp.registerDataReceiver(new ServiceDataReceiver() {
            @Override
            public void onSuccess(final String key, String content) {
                android.util.Log.i(TAG, "key :" + key + ", content :" + content);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Keys other than these two are ignored.
                            switch (key) {
                                case "GET-TABLE_DATA-ROUTER_INFO":
                                    // Parsing runs on the UI thread; a format mismatch throws
                                    // JsonSyntaxException, which is caught below.
                                    getRouterInfoResult = JSONParserUtil.fromJson(content, GetRouterInfoResult.class);
                                    Log.i(TAG, "router info :" + getRouterInfoResult);
                                    // Progress is hidden even when parsing yields null; in that
                                    // case the screen is not updated.
                                    mainView.hideProgress();
                                    if (null != getRouterInfoResult) {
                                        //mac
                                        updateMac();
                                        //名字
                                        updateRouterName();
                                        //收
                                        updateRx();
                                        //发
                                        updateTx();
                                        //更新开关
                                        updatePinProtect();
                                    }
                                    break;
                                case "PUT-CURRENT_DATA-MOBILE_WAN-PIN_PROTECT":
                                    putPinProtectResult = JSONParserUtil.fromJson(content, PutPinProtectResult.class);
                                    Log.i(TAG, "pin protect response_ pinProtect : 6 " + pinProtect);
                                    // Fields are read only after the null check below.
                                    if (null != putPinProtectResult) {
                                        Log.i(TAG, "pin protect response_ status :" + putPinProtectResult.status);
                                        Log.i(TAG, "pin protect response_ msg :" + putPinProtectResult.message);
                                        // Shows the value requested in setPinProtect, since the
                                        // router accepted it.
                                        mainView.setPinStatus(pinProtect);
                                        mainView.hideProgress();
                                    }
                                    break;
                            }
                        } catch (JsonSyntaxException e) {
                            // Hides progress and names the key whose reply failed to parse.
                            mainView.hideProgress();
                            mainView.showDialog("Format not match", "Fail to parse the response of API: " + key + " because of mismatching format.");
                        }
                    }
                });
            }

            @Override
            public void onFail(final String key, int errorCode, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // errorMessage is expected to hold a JSON error body, and its
                            // errorCode string decides what happens next.
                            ErrorResult result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            String msg = result.errorMessage;
                            String errorCode = result.errorCode;

                            // Session or device-id errors restart at login with the task cleared
                            // and this screen finished.
                            if (errorCode.equals("ERR_INVALID_DEVICE_ID") ||
                                    errorCode.equals("ERR_LOST_DEVICE_ID") ||
                                    errorCode.equals("ERR_SESSION")) {
                                mainView.goToActivity(LoginActivity.class, true, true);
                            }

                            if (errorCode.equals("ERR_PIN_CODE_ERROR")) {
                                // Rebuilds the state before the toggle so the retry dialog can
                                // reopen the PIN dialog for the same change. Example: if the
                                // switch was on, "enable" is passed, and Try again requests
                                // "disable" again.
                                String pinStatus = RouterDetailPresenter.this.pinStatus ? "enable" : "disable";
                                Log.i(TAG, "pin protect response_ error : 6 " + pinStatus);
                                mainView.showIncorrectSimDialog(pinStatus);
                            }

                        } catch (JsonSyntaxException e) {
                            mainView.showDialog("Format not match", "Fail to parse the response of API: " + key + " because of mismatching format.");
                        } catch (Exception e) {
                            // Any other exception, such as a NullPointerException when the parse
                            // yields null, falls back to matching the raw message text.
                            if (errorMessage.contains("SocketTimeoutException"))
                                mainView.showTimeoutDialog();
                            else if (errorMessage.contains("UnknownHostException"))
                                mainView.showAccessErrorDialog();
                            else
                                mainView.showDialog("Error", errorMessage);
                        }

                        // Runs after each handled failure path.
                        mainView.hideProgress();
                    }
                });
            }
        });

    }

    private void updateMac() {
        // A null MAC is not forwarded; "NULL" is forwarded, and the view then hides the MAC row.
        if (null != getRouterInfoResult.mac) {
            mac = getRouterInfoResult.mac;
            mainView.updateMac(mac);
        }
    }

    private void updateRouterName() {
        if (null != getRouterInfoResult.name) {
            String name = getRouterInfoResult.name;
            // "NULL" becomes an empty name. Otherwise a name saved under ROUTER_NAME in the
            // router_name preferences takes precedence, with the router's name as the fallback.
            if (name.equals("NULL")) {
                name = "";
                mainView.updateRouterName(name);
            } else {
                if (null != context.getSharedPreferences("router_name", Context.MODE_PRIVATE)) {
                    name = context.getSharedPreferences("router_name", Context.MODE_PRIVATE).getString("ROUTER_NAME", name);
                }
            }
            mainView.updateRouterName(name);
        }
    }

    private void updatePinProtect() {
    }

    public void setPinProtect(boolean pin_status, String pinCode_string) {
        // Inverts the current switch state to build the request: true (protection on) sends
        // "disable", and false sends "enable". Both fields are read again when the reply arrives.
        pinStatus = pin_status;
        pinProtect = pin_status ? "disable" : "enable";
        mainView.showProgress();
        ap5010wMobileAPIImp.setPinProtect(pinProtect, pinCode_string);
        Log.i("dialog - on & off", "P _ set pin protect : 5" + pinProtect);
    }

    private void updateRx() {
        // rx is expected as "<number> <unit>"; a bad number or missing unit throws, and the row is
        // hidden through "NULL".
        if (null != getRouterInfoResult.rx) {
            if (getRouterInfoResult.rx.equals("NULL")) {
                mainView.updateDownload("NULL", "NULL");
                return;
            }
            try {
                String[] rx = getRouterInfoResult.rx.split(" ");
                double down = Double.parseDouble(rx[0]);
                String down_unit = rx[1];
                // The full value is kept. Example: 1234.5 is formatted "1234.5", with the unit
                // "KB".
                Double down_f = down;
                // Example: "12 KB" splits into "12" and "KB", formats to "12.0", and the view pads
                // it to "012.0".
                String down_string = String.format("%.1f", down_f);
                mainView.updateDownload(down_string, down_unit);
            } catch (Exception e) {
                mainView.updateDownload("NULL", "NULL");
            }
        }
    }

    private void updateTx() {
        if (null != getRouterInfoResult.tx) {
            if ("NULL".equals(getRouterInfoResult.tx)) {
                mainView.updateUpload("NULL", "NULL");
                return;
            }
            try {
                // Same parsing as updateRx, applied to the upload value.
                String[] tx = getRouterInfoResult.tx.split(" ");
                double up = Double.parseDouble(tx[0]);
                String up_unit = tx[1];
                Double up_f = up;
                String up_string = String.format("%.1f", up_f);
                mainView.updateUpload(up_string, up_unit);
            } catch (Exception e) {
                mainView.updateDownload("NULL", "NULL");
            }
        }
    }


    public void onPause() {
        // Detaches the data receiver from the API object.
        ap5010wMobileAPIImp.unregisterDataReceiver();
    }

    public void onDestroy() {
        ap5010wMobileAPIImp = null;
        // With mainView cleared, runUiThread drops any reply that arrives afterwards.
        mainView = null;
        context = null;
    }

    public void runUiThread(Runnable runnable) {
        // Does nothing once onDestroy has cleared mainView.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }

}
