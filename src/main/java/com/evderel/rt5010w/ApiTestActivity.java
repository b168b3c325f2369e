/*
 * Exercises the RT5010wMobileAPIImp singleton in three styles: a chained sequence driven by one
 * shared ServiceDataReceiver, a direct request read on a worker thread, and per-call
 * RequestCallback handlers for blocking and unblocking a client. onCreate prepares the singleton
 * by turning on debug mode and caching a session token before any request is issued, then starts
 * only the unblock call. In the chained style, apiTest registers a receiver and sends the first
 * request. Each success reaches testAllGetDataScript, which parses the body by its key and issues
 * the next request, so the keys reported back set the order of calls.
 */
package com.evderel.rt5010w;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetBlockedListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetClientListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetDeviceCountResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetMeshListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetTargetClientInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetTargetMeshInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.LoginResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ApiTestActivity extends AppCompatActivity {
    private static final String TAG = ApiTestActivity.class.getSimpleName();
    RT5010wMobileAPIImp apiImp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_test);
        // The singleton is obtained with the activity as context, and debug mode and the session
        // token are set before apiUnblockDevice sends the first request.
        apiImp = RT5010wMobileAPIImp.getInstance(this);
        apiImp.enableApiDebugMode(true);
        apiImp.cacheSessionToken("YOUR_SESSION_TOKEN");

        apiUnblockDevice();

    }

    public void apiTest() {
        apiImp.enableApiDebugMode(true);
        ServiceDataReceiver dataReceiver = new ServiceDataReceiver() {
            @Override
            public void onSuccess(String key, String content) {
                Log.d(TAG, "key=" + key + ",\ncontent=" + content);
                // Every success, whatever its key, goes to testAllGetDataScript, which chooses the
                // next call. A failure is only logged, so the chain stops at the step that failed.
                testAllGetDataScript(apiImp, key, content);
            }

            @Override
            public void onFail(String key, int status, String errorMessage) {
                Log.e(TAG, "key=" + key + ",\nerrorMessage=" + errorMessage);
            }
        };
        // The receiver is registered before getOnboardStatus is sent so that the first response
        // has a handler. The script's first branch matches the key GET-ONBOARD_STATUS, which
        // starts the chain.
        apiImp.registerDataReceiver(dataReceiver);
        apiImp.getOnboardStatus();
    }

    // Each response triggers the next API call in the chain, ending with logout.
    private void testAllGetDataScript(RT5010wMobileAPIImp imp, String key, String content) {
        // The keys compared below are all distinct, so each invocation matches at most one branch.
        // That means at most one of these locals is set per call, and none of them keeps a value
        // between calls.
        GetOnboardStatusResult getOnboardStatusResult = null;
        LoginResult loginResult = null;
        GetGlobalDataResult getGlobalDataResult = null;

        GetCurrentDataResult getCurrentDataResult = null;
        GetCurrentDataResult.Wifi wifi = null;

        GetDeviceCountResult getDeviceCountResult = null;
        GetClientListResult getClientListResult = null;
        GetTargetClientInfoResult getTargetClientInfoResult = null;
        GetMeshListResult getMeshListResult = null;
        GetTargetMeshInfoResult getTargetMeshInfoResult = null;

        BasicResult logoutResult = null;

        if(key.equals("GET-ONBOARD_STATUS")) {
            getOnboardStatusResult = JSONParserUtil.fromJson(content, GetOnboardStatusResult.class);
            imp.login("admin", "admin");
        }
        if (key.equals("GET-LOGIN")) {
            loginResult = JSONParserUtil.fromJson(content,  LoginResult.class);
            // The token from the login response is cached before getGlobalData is issued, so every
            // later request in the chain is sent after the new token is in place.
            Log.w(TAG,"token="+loginResult.token);
            imp.cacheSessionToken(loginResult.token);
            imp.getGlobalData();
        }
        if(key.equals("GET-GLOBAL_DATA")) {
            getGlobalDataResult = JSONParserUtil.fromJson(content, GetGlobalDataResult.class);
            imp.getCurrentData();
        }
        if(key.equals("GET-CURRENT_DATA")) {
            getCurrentDataResult = JSONParserUtil.fromJson(content, GetCurrentDataResult.class);
            imp.getDeviceCount();
        }
        // This branch parses only the Wifi part but continues with getDeviceCount, the same next
        // step as the full current-data branch, so either response moves the chain forward.
        if(key.equals("GET-CURRENT_DATA-WIFI")) {
            wifi = JSONParserUtil.fromJson(content, GetCurrentDataResult.Wifi.class);
            imp.getDeviceCount();
        }
        if(key.equals("GET-TABLE_DATA-DEVICE_COUNT")) {
            getDeviceCountResult = JSONParserUtil.fromJson(content, GetDeviceCountResult.class);
            imp.getClientList();
        }
        if(key.equals("GET-TABLE_DATA-CLIENT_LIST")) {
            getClientListResult = JSONParserUtil.fromJson(content, GetClientListResult.class);
            // The target lookups use fixed MAC addresses rather than entries taken from the parsed
            // lists.
            imp.getTargetClientInfo("00:03:7F:12:9C:27");
        }
        // The target-info responses are matched under PUT- prefixed keys, unlike the GET- keys of
        // the list calls. If the key reported back differs from the string compared here, the
        // chain stalls at this step.
        if(key.equals("PUT-TABLE_DATA-TARGET_CLIENT_INFO")) {
            getTargetClientInfoResult = JSONParserUtil.fromJson(content, GetTargetClientInfoResult.class);
            imp.getMeshList();
        }
        if(key.equals("GET-TABLE_DATA-MESH_LIST")) {
            getMeshListResult = JSONParserUtil.fromJson(content, GetMeshListResult.class);
            imp.getTargetMeshInfo("B5:EE:B4:EA:5C:4B");
        }
        if(key.equals("PUT-TABLE_DATA-TARGET_MESH_INFO")) {
            getTargetMeshInfoResult = JSONParserUtil.fromJson(content, GetTargetMeshInfoResult.class);
            imp.logout();
        }
        // This branch issues no further request, which ends the chain.
        if(key.equals("GET-LOGOUT")) {
            logoutResult = JSONParserUtil.fromJson(content, BasicResult.class);
            Log.w(TAG, "finish <testAllGetDataScript>");
        }

    }

    /**
     * getResponse is read directly instead of through a callback, so the request runs on a
     * separate thread rather than the UI thread. The three null arguments leave the request with
     * no extra data.
     */
    private void apiTestSync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("sync api test");
                Response response = apiImp.createRequest("GET-ONBOARD_STATUS", null, null, null).getResponse();
                if (response.hasError()) {
                    System.err.println("error: " + response.getErrorMessage());
                } else {
                    System.out.println("success: " + response.getResult());
                }
            }
        }).start();
    }

    /**
     * Fetches the blocked list with its own callback instead of the shared receiver. onFail is
     * empty, so a failure produces no output.
     */
    private void apiGetBlockedList() {
        apiImp.getBlockedList(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                GetBlockedListResult blockedListResult = JSONParserUtil.fromJson(content, GetBlockedListResult.class);
                System.out.println("api:" + key + ", parsing result: " + blockedListResult);
            }

            @Override
            public void onFail(String key, Response response, int i, String s) {

            }
        });
    }

    /**
     * Blocks the client identified by name, MAC and the "5G" band. On success it then reads the
     * blocked list, so the printed list comes after the block has been made.
     */
    private void apiBlockDevice() {
        apiImp.blockDevice("Sample phone", "AA:BB:CC:DD:EE:22", "5G", new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                BasicResult basicResult = JSONParserUtil.fromJson(content, BasicResult.class);
                System.out.println("api:" + key + ", parsing result: " + basicResult.status);
                apiGetBlockedList();
            }

            @Override
            public void onFail(String key, Response response, int i, String s) {

            }
        });
    }

    /**
     * Unblocks by MAC alone and is the only request onCreate starts. On success it prints the
     * status of the parsed BasicResult, and onFail does nothing.
     */
    private void apiUnblockDevice() {
        apiImp.unblockDevice("AA:BB:CC:DD:EE:22", new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                BasicResult basicResult = JSONParserUtil.fromJson(content, BasicResult.class);
                System.out.println("api:" + key + ", parsing result: " + basicResult.status);
            }

            @Override
            public void onFail(String key, Response response, int i, String s) {

            }
        });
    }

}
