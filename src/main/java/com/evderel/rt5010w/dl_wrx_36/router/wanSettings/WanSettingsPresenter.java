/*
 * Fetches the router's WAN data each time onResume runs and fills the view with it. The request
 * goes through RT5010wMobileAPIImp. onSuccess parses the body into GetCurrentDataWanResult, and
 * onFail reads the error body. Both post their view calls through runOnMainThread and hide
 * progress first. Missing values go through orNull, and hasValue decides whether the optional DNS2
 * and DNS3 rows get a value.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import android.content.Context;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataWanResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Loads the router's current WAN settings for WanSettingsActivity and posts them to the view on
 * the main thread.
 */
public class WanSettingsPresenter {
    private static final String TAG = "_TAG_" + WanSettingsPresenter.class.getSimpleName();
    private IWanSettingsView mainView;
    private Context context;

    public WanSettingsPresenter(IWanSettingsView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
    }

    public void onResume() {
        mainView.showProgress();
        // The client is fetched with the constructor's context; each return to the screen sends a
        // new request and shows progress again.
        RT5010wMobileAPIImp.getInstance(context).getCurrentDataWan(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                GetCurrentDataWanResult result = null;
                try {
                    // A parse exception is only logged; result stays null, so the Runnable below
                    // shows JSON_ERROR.
                    result = JSONParserUtil.fromJson(body, GetCurrentDataWanResult.class);
                } catch (Exception e) {
                    Log.i(TAG, "onSuccess: " + body);
                }
                // wan is read on the callback's thread and made final so the Runnable can capture
                // it; a parsed result without a wan object takes the same JSON_ERROR path.
                final GetCurrentDataWanResult._Wan wan = result == null ? null : result.wan;
                mainView.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden before any branch, so neither the error return nor
                        // the normal path leaves it shown.
                        mainView.hideProgress();
                        if (wan == null) {
                            mainView.showErrorDialog("JSON_ERROR");
                            return;
                        }
                        mainView.updateConnectionType(orNull(wan.connectype));
                        mainView.updateIp(orNull(wan.ip));
                        mainView.updateSubnetMask(orNull(wan.submask));
                        mainView.updateGateway(orNull(wan.gateway));
                        mainView.updateDns(orNull(wan.dns1));
                        // The DNS2 row is hidden when the value is null, empty, "N/A" or "NULL".
                        // DNS3 has no hide call, so for those values its row is simply not
                        // updated.
                        if (hasValue(wan.dns2)) {
                            mainView.updateDns2(wan.dns2);
                        } else {
                            mainView.hideDNS2();
                        }
                        if (hasValue(wan.dns3)) {
                            mainView.updateDns3(wan.dns3);
                        }
                    }
                });
            }

            @Override
            public void onFail(String key, Response response, final int errorType, final String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                mainView.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        try {
                            // errorMessage is first read as an ErrorResult body. If that throws,
                            // errorType decides: 4 gives API_TIME_OUT, 6 gives LOCAL_ACCESS_ERROR,
                            // and any other value gives a dialog titled Error with the raw
                            // message.
                            ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            mainView.showErrorDialog(errorResult.errorCode);
                        } catch (Exception e) {
                            if (errorType == 4) {
                                mainView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            } else {
                                mainView.showErrorDialog("Error", errorMessage);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The view treats the literal "NULL" as "leave unchanged".
     */
    private String orNull(String value) {
        return value == null ? "NULL" : value;
    }

    private boolean hasValue(String value) {
        return value != null && !value.isEmpty() && !value.equals("N/A") && !value.equals("NULL");
    }
}
