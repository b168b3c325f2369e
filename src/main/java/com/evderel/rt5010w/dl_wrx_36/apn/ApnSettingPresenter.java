/*
 * Links the APN settings view to the singleton API from RT5010wMobileAPIImp. One
 * ServiceDataReceiver routes every reply by its key. A GET reply is parsed into GetApnResult and
 * handed to the view as field values plus the list of auth-type options. A PUT reply replaces the
 * apply progress with the success dialog. A failure hides both progress dialogs, then either sends
 * the user to login on session or device-id errors or shows an error dialog. Each callback is
 * posted to the UI thread through the view before it touches any widget.
 */
package com.evderel.rt5010w.dl_wrx_36.apn;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetApnResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ApnSettingPresenter {
    private IApnSettingView mainView;
    private static final String TAG = "ApnSettingPresenter";
    private RT5010wMobileAPIImp ap5010wMobileAPI;
    private Context context;
    private Map<String, Integer> security_map_String_to_int = new HashMap<>();
    private Map<Integer, String> security_map_int_to_String = new HashMap<>();

    public ApnSettingPresenter(IApnSettingView mainView, Context applicationContext) {
        this.mainView = mainView;
        this.context = applicationContext;
        ap5010wMobileAPI = RT5010wMobileAPIImp.getInstance(applicationContext);
        // The receiver is registered here as well as on each onResume of the view.
        registerDataReceiver();
    }

    public void registerDataReceiver() {
        // One receiver object takes the replies to both the GET and the PUT APN requests and tells
        // them apart by key.
        ap5010wMobileAPI.registerDataReceiver(new ServiceDataReceiver() {
            @Override
            public void onSuccess(String key, String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The general progress dialog is hidden for every successful reply,
                        // whatever its key.
                        mainView.hideProgress();
                        switch (key) {
                            case "GET-CURRENT_DATA-MOBILTE_WAN-APN":
                                Log.i(TAG, "key :" + key);
                                GetApnResult getApnResult = JSONParserUtil.fromJson(content, GetApnResult.class);
                                ArrayList<String> types = new ArrayList<>();

                                // Copies the option list into a new ArrayList, since setApnData
                                // takes one.
                                for (String type : getApnResult.AuthType.type_options
                                ) {
                                    types.add(type);
                                }
                                mainView.setApnData(getApnResult.APN_Name, getApnResult.UserName, getApnResult.Password, getApnResult.AuthType.current_type, types);

                                break;
                            case "PUT-CURRENT_DATA-MOBILTE_WAN-APN":
                                mainView.hideApplyProgressBar();
                                mainView.showAppliedSuccessfully();
                                break;
                            // Replies with other keys are ignored once the progress dialog is
                            // hidden.
                            default:
                        }
                    }
                });
            }

            @Override
            public void onFail(String key, int failType, String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both progress dialogs are hidden first because the failure may belong to
                        // either the fetch or the save.
                        mainView.hideApplyProgressBar();
                        mainView.hideProgress();
                        try {
                            ErrorResult bean = JSONParserUtil.fromJson(content, ErrorResult.class);
                            String message = bean.errorMessage;
                            String errorCode = bean.errorCode;
                            // A null bean or a null errorCode throws here and ends up in the catch
                            // below, the same as a body that fails to parse.
                            switch (errorCode) {

                                case "ERR_INVALID_DEVICE_ID":
                                case "ERR_LOST_DEVICE_ID":
                                case "ERR_SESSION":
                                    // For these three codes the login screen is started as a new
                                    // task and this screen is finished.
                                    mainView.goToActivity(LoginActivity.class, true, true);
                                    break;
                                default:
                                    // Any other code shows a dialog titled by
                                    // ErrorMessageDecorator for that code, with the parsed
                                    // errorMessage as its body.
                                    mainView.showDialog(ErrorMessageDecorator.ErrorMessageDecorate(errorCode, context), message);
                            }
                        } catch (Exception e) {
                            // Error body could not be parsed; 4 is the timeout failure type
                            if (failType == 4) {
                                mainView.showDialog(context.getString(R.string.dialog_title_timeout_alert), context.getString(R.string.dialog_message_timeout_alert));
                            } else {
                                // Every other failure type falls back to the generic access-error
                                // dialog.
                                mainView.showDialog(context.getString(R.string.dialog_title_access_error_alert), context.getString(R.string.dialog_message_access_error_alert));
                            }
                        }

                    }
                });
            }
        });
    }

    public void unregisterDataReceiver() {
        ap5010wMobileAPI.unregisterDataReceiver();
    }

    public void save() {
        Log.i(TAG, "save: ");
        // The apply progress stays up until the receiver gets the PUT reply or a failure. The
        // values are sent as typed, with the auth type as the spinner's label text.
        mainView.showApplyProgressBar();
        String apn = mainView.getApn();
        String username = mainView.getUsername();
        String password = mainView.getPassword();
        String authtype = mainView.getAuthtype();
        ap5010wMobileAPI.setAPN(apn, username, password, authtype);
    }

    public void runUiThread(Runnable runnable) {
        // If there is no view, the update is dropped.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }

    public void setApnSettingReload() {
    }

    public void getAPN() {
        // Shows the general progress dialog, which the receiver hides on any reply or failure.
        mainView.showProgress();
        ap5010wMobileAPI.getAPN();
    }
}
