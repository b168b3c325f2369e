/*
 * Sends the unblock request for a MAC address to the device's local API and turns its raw replies
 * into the UnblockDeviceCallback outcomes. A reply counts as success only if its body parses as
 * BasicResult. Error bodies are parsed as ErrorResult to pull out a code and message, and
 * "LOCAL_ACCESS_ERROR" is used when that parsing fails.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class BlockedDeviceModel implements IBlockedDeviceModel {
    private static final String TAG = "_TAG_" + BlockedDeviceModel.class.getSimpleName();
    private final RT5010wMobileAPI api;
    private Context context;
    /**
     * Fixed at false, so the constructor always takes the RT5010wMobileAPIImp branch.
     */
    private boolean monkTest = false;

    public BlockedDeviceModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }

    }

    @Override
    public void UnblockDevice(String mac, UnblockDeviceCallback unblockDeviceCallback) {
        api.unblockDevice(mac, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, final String returnData) {
                try {
                    Log.i(TAG, "onSuccess: "+returnData);
                    // The parsed object is never read; the parse only decides success. An
                    // exception here, or one thrown by onSuccess itself, goes to the two-argument
                    // onFail.
                    BasicResult result = JSONParserUtil.fromJson(returnData, BasicResult.class);
                    unblockDeviceCallback.onSuccess();

                } catch (Exception e) {
                    unblockDeviceCallback.onFail(url,"LOCAL_ACCESS_ERROR");
                }
            }
            @Override
            public void onFail(String url, Response
                    response, final int errorCode, final String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // If parsing returns null, reading errorCode throws, and the catch below
                    // reports the raw errorMessage with the code "LOCAL_ACCESS_ERROR".
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode= errorResult.errorCode;
                    String errMsg= errorResult.errorMessage;
                    Log.i(TAG, "errCode : " +  errCode + ", errMsg: " + errMsg);
                    unblockDeviceCallback.onFail(url,errMsg,errCode);

                }catch (Exception e){
                    unblockDeviceCallback.onFail(url,errorMessage,"LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });

    }

}
