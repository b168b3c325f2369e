/*
 * Saves a new client name for a MAC address and closes the screen. saveDeviceName stores the name
 * in the "client_name" shared preferences under the MAC key and shows it in the view. It finishes
 * the view after 1050 ms and makes no network call. setDeviceName instead sends the name to the
 * device API and updates the view from the reply.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.changeName;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ChangeDeviceNamePresenter {

    private static final String TAG = "_TAG_" + ChangeDeviceNamePresenter.class.getSimpleName();
    private IChangeDeviceNameView mainView;
    private Context context;
    private RT5010wMobileAPIImp api;
    public String name;
    private boolean isMock = false;
    /**
     * Bound to the Looper of the constructing thread; the activity builds this presenter in
     * onCreate, so posted runnables run on the main thread.
     */
    private Handler handler = new Handler();

    public ChangeDeviceNamePresenter(IChangeDeviceNameView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
    }

    public void saveDeviceName(String mac, String name) {
        mainView.showMyProgress();
        // apply() queues the write asynchronously. The MAC is the key, so saving again for the
        // same MAC overwrites the earlier name.
        context.getSharedPreferences("client_name", Context.MODE_PRIVATE).edit().putString(mac, name).apply();
        mainView.updateDeviceName(name);
        this.name=name;

        // Fires 50 ms after the progress dialog's 1000 ms countdown ends, so by then the dialog
        // has normally dismissed itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainView.finish();
            }
        },1050);

    }

    public void setDeviceName(String name) {
        mainView.showMyProgress();
        // isMock is fixed at false, so the API branch runs; the mock branch would only hide the
        // progress after 2000 ms.
        if (isMock) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainView.hideMyProgress();
                }
            }, 2000);
        } else {
            // These callbacks call the view directly, with no main-thread post as in the unblock
            // presenter. A failure body is parsed as ErrorResult and only its code is shown, with
            // "LOCAL_ACCESS_ERROR" when parsing fails.
            api.setDeiveName(name, new RequestCallback() {
                @Override
                public void onSuccess(String url, Response response, final String returnData) {
                    mainView.updateDeviceName(name);
                    mainView.hideMyProgress();
                }

                @Override
                public void onFail(String url, Response
                        response, final int errorCode, final String errorMessage) {
                    Log.i(TAG, "errorMessage : " + errorMessage);
                    try {
                        ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                        String errCode= errorResult.errorCode;
                        String errMsg= errorResult.errorMessage;
                        Log.i(TAG, "errCode : " +  errCode + ", errMsg: " + errMsg);
                        mainView.showErrorDialog(errCode);
                        mainView.hideMyProgress();
                    }catch (Exception e){
                        mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                        mainView.hideMyProgress();
                    }
                }
            });
            // Set as soon as the request is sent, before any reply arrives.
            this.name=name;
        }
    }

}
