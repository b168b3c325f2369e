/*
 * Probes the router with getOnboardStatus each time the check button is tapped. A reply that
 * parses to a non-null result closes this screen and reveals the one below it. A failed request,
 * an unparsable body or a null parse result keeps the screen open and shows a "not connected"
 * dialog. Progress is shown before each probe and hidden when any reply arrives.
 */
package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Screen shown when the router cannot be reached; a successful probe of the router closes it and
 * returns to the previous screen.
 */
public class NoLocalNetWorkActivity extends BaseActivity {

    private RT5010wMobileAPIImp api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_local_network);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        api = RT5010wMobileAPIImp.getInstance(this);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
            }
        });
    }

    private void checkNetwork() {
        // Shown on every tap and hidden first thing in both callbacks.
        showProgress();
        api.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String requestKey, Response response, String content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        try {
                            // Only the fact that the body parses matters here: a null result, or
                            // an exception whose catch is empty, falls through to the dialog
                            // below.
                            if (JSONParserUtil.fromJson(content, GetOnboardStatusResult.class) != null) {
                                // Finishing pops this screen, so the user returns to the screen
                                // that opened it.
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        showDissmissDialog("Network is not connected", "Please check your connection and try again.");
                    }
                });
            }

            @Override
            public void onFail(String requestKey, Response response, int failtype, String errorMessage) {
                // The fail type and message are ignored, and every failure shows the same dialog
                // as an unusable reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showDissmissDialog("Network is not connected", "Please check your connection and try again.");
                    }
                });
            }
        });
    }
}
