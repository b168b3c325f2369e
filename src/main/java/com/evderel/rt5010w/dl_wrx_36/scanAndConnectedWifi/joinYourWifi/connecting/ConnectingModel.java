/*
 * Sends the onboard status request to the device's local API and maps its raw callback onto the
 * three outcomes of GetOnboardStatusCallback. Success ignores the response body. A failure body is
 * parsed as ErrorResult JSON to get the code and message, and LOCAL_ACCESS_ERROR is the fallback
 * code when parsing fails.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ConnectingModel implements IConnectingModel
{
    private static final String TAG = "_TAG_" + ConnectingModel.class.getSimpleName();
    private RT5010wMobileAPI api;
    private Context context;
    /**
     * Always false here, so the constructor always takes the real API singleton and never builds
     * MockApi.
     */
    private boolean monkTest = false;

    public ConnectingModel(Context context)
    {
        this.context = context;

        if(monkTest)
        {
            api = new MockApi();
        }
        else
        {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getOnboardStatus(GetOnboardStatusCallback getOnboardStatusCallback)
    {
        api.getOnboardStatus(new RequestCallback()
        {
            @Override
            public void onSuccess(String cmd, Response response, String s)
            {
                try
                {
                    getOnboardStatusCallback.onSuccess();
                    Log.i(TAG,"onSuccess  " + s);
                }
                catch (Exception e)
                {
                    // Reached only if the callback's own onSuccess throws; this two-argument
                    // onFail makes the presenter show an error dialog instead of navigating.
                    getOnboardStatusCallback.onFail(cmd,"LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String cmd, Response response, int errorType, String s)
            {
                Log.i(TAG,"errorMessage : " + s);

                try
                {
                    // Any exception while parsing or reading the fields goes to the catch below.
                    ErrorResult result = JSONParserUtil.fromJson(s,ErrorResult.class);
                    String errorCode = result.errorCode;
                    String errorMessage = result.errorMessage;

                    getOnboardStatusCallback.onFail(cmd,errorMessage,errorCode);
                    Log.i(TAG,"errCode : " + errorCode + ", errMsg: " + errorMessage);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.i(TAG,s);
                    // The fallback passes the raw body as the message with LOCAL_ACCESS_ERROR as
                    // the code, so the presenter still goes to the error screen.
                    getOnboardStatusCallback.onFail(cmd,s, "LOCAL_ACCESS_ERROR");
                }
            }
        });

    }

}
