/*
 * Loads one client from the router by the MAC in the "TargetMac" extra and shows its name, MAC and
 * IP. It can also open the rename screen or block the client. onResume fetches the client again
 * each time and stores it in client, and blockDevice reads client afterwards, so a block is only
 * possible once a load has succeeded. Both requests send failures to showFailure. showFailure
 * shows the router's errorCode when the message parses as an ErrorResult, and the raw message
 * otherwise. The name shown is the same one passed to the rename screen, so a saved nickname wins
 * over the router's name.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.changeName.ChangeDeviceNameActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetClientListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetTargetClientInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Shows the connected device named by the "TargetMac" extra, as the router reports it, and
 * lets the user rename it or block it. The device in use ("isCurrentClient") cannot be blocked.
 */
public class DeviceDetailActivity extends ScanBaseActivity {
    /**
     * Log tag with a "_TAG_" prefix, used by the parse and failure logs below.
     */
    private static final String TAG = "_TAG_" + DeviceDetailActivity.class.getSimpleName();
    private RT5010wMobileAPIImp api;
    private String targetMac;
    /**
     * Null until a getTargetClientInfo reply succeeds; blockDevice relies on it for the name, MAC
     * and connection type.
     */
    private GetClientListResult.Client client;
    /**
     * Name shown on screen and handed to the rename screen; null until the first load succeeds, so
     * a quick tap on rename passes null.
     */
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        initErrorHandler(this);
        api = RT5010wMobileAPIImp.getInstance(getApplicationContext());
        // Passed unchanged to every getTargetClientInfo call; a missing extra gives null.
        targetMac = getIntent().getStringExtra("TargetMac");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
        // Sends both the shown name and the MAC, so the rename screen can save the nickname under
        // the same MAC key that getDeviceName reads.
        findViewById(R.id.txt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceDetailActivity.this, ChangeDeviceNameActivity.class);
                intent.putExtra(ChangeDeviceNameActivity.DEVICE_NAME_KEY, deviceName);
                intent.putExtra(ChangeDeviceNameActivity.DEVICE_MAC_KEY, targetMac);
                startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
        View txtBlock = findViewById(R.id.txt_block);
        // The phone in use is not offered the block action, since it would cut itself off.
        txtBlock.setVisibility(getIntent().getBooleanExtra("isCurrentClient", false) ? View.GONE : View.VISIBLE);
        txtBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DeviceDetailActivity.this)
                        .setTitle("Block this device?")
                        .setMessage("This device will not be able to access your network.")
                        .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                blockDevice();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so a new nickname shows after returning from the rename screen.
        showProgress();
        api.getTargetClientInfo(targetMac, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                // A body that fails to parse is only logged, leaving result null; from there it
                // takes the same path as a reply without target_client_info.
                GetTargetClientInfoResult result = null;
                try {
                    result = JSONParserUtil.fromJson(body, GetTargetClientInfoResult.class);
                } catch (Exception e) {
                    Log.i(TAG, "onSuccess: " + body);
                }
                final GetClientListResult.Client target = result == null ? null : result.target_client_info;
                // The callback may run off the main thread, so all view changes are posted to it.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (target == null) {
                            // A missing or unparsable client shows the generic local access error,
                            // and client keeps its previous value.
                            showErrorDialog("LOCAL_ACCESS_ERROR");
                            return;
                        }
                        // Stored so a later block uses what the router reported most recently.
                        client = target;
                        deviceName = getDeviceName(target.mac, target.name);
                        ((TextView) findViewById(R.id.txt_name)).setText(deviceName);
                        ((TextView) findViewById(R.id.txt_mac)).setText(target.mac);
                        ((TextView) findViewById(R.id.txt_ip)).setText(target.ip);
                    }
                });
            }

            @Override
            public void onFail(String key, Response response, int errorType, String errorMessage) {
                showFailure(key, errorMessage);
            }
        });
    }

    /**
     * Sends the block request for the loaded client and closes the screen when the router accepts
     * it.
     */
    private void blockDevice() {
        // Returns silently when no load has succeeded yet; the dialog has already closed, so the
        // user sees no reaction.
        if (client == null) {
            return;
        }
        showProgress();
        // The Imp puts its second argument into the request's mac and its third into connect_type.
        api.blockDevice(client.name, client.mac, client.connect_type, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Closing returns to the previous screen, where the blocked device can be
                        // shown as gone.
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String key, Response response, int errorType, String errorMessage) {
                showFailure(key, errorMessage);
            }
        });
    }

    /**
     * Shared failure path for both requests: logs the message, then hides the progress view on the
     * main thread before showing a dialog.
     */
    private void showFailure(final String key, final String errorMessage) {
        Log.i(TAG, "errorMessage : " + errorMessage);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                try {
                    // If the message is not ErrorResult JSON, parsing throws, and the catch shows
                    // the request key with the raw message instead.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    showErrorDialog(errorResult.errorCode);
                } catch (Exception e) {
                    showErrorDialog(key, errorMessage);
                }
            }
        });
    }

    /**
     * Same rule as the device list: a nickname saved under the MAC in "client_name" replaces the
     * reported name, and an unnamed device shows its MAC.
     */
    private String getDeviceName(String mac, String name) {
        // Example: a reported name of "" with no saved nickname falls back to the MAC, and that
        // MAC is what getString returns as the default.
        if (name == null || name.length() == 0) {
            name = mac;
        }
        return getSharedPreferences("client_name", Context.MODE_PRIVATE).getString(mac, name);
    }
}
