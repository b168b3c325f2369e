/*
 * Shows a retry screen that tests whether the remote server answers and closes itself once it
 * does. A button click first clears any process-wide network binding. It then sends a login with a
 * fixed dummy account through the shared remote API singleton. Both callbacks move to the UI
 * thread, hide the progress indicator, and either finish the activity or show a "not connected"
 * dialog. A separate helper can request a cellular or Wi-Fi network and pin the process to it when
 * one appears.
 */
package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.LoginResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class NoRemoteNetWorkActivity extends BaseActivity{

    private RT5010wMobileRemoteAPIImp api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        // The API instance is fetched here and used by checkNetwork, which runs only from the
        // button click, so it is always set before the first request.
        api = RT5010wMobileRemoteAPIImp.getInstance(this);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
            }
        });


    }

    private void checkNetwork(){
        // Clearing the binding first sends the probe over the system default network rather than
        // over a network the process was pinned to earlier.
        removeNetwork();

        // The progress indicator shown here is hidden first thing in both the success and failure
        // callbacks, before any dialog or finish.
        showProgress();
        // Any parseable answer from the server, success or error, means it is reachable
        api.login("JustForCheckServer", "PASSWORD_PLACEHOLDER", new RequestCallback() {

            @Override
            public void onSuccess(String requestuUl, Response response, String content) {
                // The work is posted to the UI thread because it touches the progress view,
                // dialogs and the activity lifecycle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();

                        try {
                            // The parsed object is never inspected: a body that parses without a
                            // JsonSyntaxException counts as proof that the server is reachable,
                            // and a malformed body shows the dialog instead.
                            LoginResponse loginResponse = JSONParserUtil.fromJson(content, LoginResponse.class);

                            finish();
                        }catch (JsonSyntaxException e){
                            showDissmissDialog("Network is not connected","Please check your connection and try again.");
                        }
                    }
                });
            }

            @Override
            public void onFail(String requestUrl, Response response, int failtype, final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        OnFailHandle(response, failtype, errorMessage);
                    }
                });
            }

            // A failure can still mean the server is reachable, for example when it rejects the
            // dummy login with a structured error. So the error body is parsed, and the activity
            // finishes only when error, code and status are all present.
            private void OnFailHandle(Response response, int failtype, final String errorMessage){

                try {
                    RemoteErrorResult error = JSONParserUtil.fromJson(errorMessage, RemoteErrorResult.class);

                    // A body that parses but lacks any of the four fields is treated as if no
                    // server answered.
                    if(error == null || error.error == null || error.error.code == null || error.error.status == null) {
                        showDissmissDialog("Network is not connected", "Please check your connection and try again.");
                    }else{
                        finish();
                    }

                } catch (Exception e) {
                    // Every fail type shows the same dialog, so when the body cannot be parsed,
                    // the outcome does not depend on failtype.
                    if(failtype == 4){
                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                    }else if(failtype == 6){
                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                    }else {

                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                    }
                }
            }
        });
    }

    /**
     * On API 23 and later, bindProcessToNetwork(null) clears the binding. Older versions use the
     * static setProcessDefaultNetwork(null) for the same effect.
     */
    public void removeNetwork(){
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            connectivityManager.bindProcessToNetwork(null);
        }
        else
        {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }

    /**
     * Asks for a network with cellular or Wi-Fi transport. Because several transport types were
     * added, either one satisfies the request. Below Lollipop the method does nothing.
     */
    public void bindNetwork(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Log.i("test","已根据功能和传输类型找到合适的网络");

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        connectivityManager.bindProcessToNetwork(network);
                    }else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }

                    // Unregistering inside onAvailable makes the request one-shot, so later
                    // network changes do not rebind the process.
                    connectivityManager.unregisterNetworkCallback(this);
                }
            });
        }
    }
}
