/*
 * Shows a progress bar while the Wi-Fi settings handed over by the previous screen are written to
 * the device, then opens the screen the presenter asks for. onCreate reads four extras into
 * fields, builds the presenter and starts the write right away. The presenter reports back through
 * gotoNextActivity and the progress methods, and the 2.4 GHz values are carried to the next screen
 * as "ssid" and "password".
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class CreatingWifiNetworkActivity extends ScanBaseActivity implements ICreatingWifiNetworkView {

    private Handler handler = new Handler();
    private CreatingWifiNetworkPresenter presenter;
    private ProgressBar progressBar;

    /**
     * The four values are filled by getWifiInfo before the presenter is created, and used both for
     * the write and for the extras of the next screen.
     */
    private String _2_4G_ssid;
    private String _2_4G_password;
    private String _5G_ssid;
    private String _5G_password;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creating);
        initErrorHandler(this);


        getWifiInfo();
        presenter = new CreatingWifiNetworkPresenter(this, getApplicationContext());
        presenter.changeWifiSetting(_2_4G_ssid,_2_4G_password,_5G_ssid,_5G_password);


        // The progress bar is looked up after the write has started; the null checks in the show
        // and hide methods keep an early call from failing.
        progressBar = findViewById(R.id.progressBar);
        showMyProgress();

    }

    private void getWifiInfo(){
        // The starting intent must carry extras under these four keys, because getExtras returns
        // null when an intent has none and the getString calls would then throw.
        Bundle extras = getIntent().getExtras();
        _2_4G_ssid = extras.getString("2.4g_ssid");
        _2_4G_password = extras.getString("2.4g_password");
        _5G_ssid = extras.getString("5g_ssid");
        _5G_password = extras.getString("5g_password");
    }


    @Override
    public void gotoNextActivity(Class<?> c, boolean isFinish, boolean isClearTask) {
        Intent intent = new Intent(CreatingWifiNetworkActivity.this,c);
        // NEW_TASK with CLEAR_TASK replaces the whole back stack, so Back cannot return to this
        // screen or to the setup screens before it.
        if (isClearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Only the 2.4 GHz values are forwarded; the 5 GHz values are not passed on.
        intent.putExtra("ssid", _2_4G_ssid);
        intent.putExtra("password", _2_4G_password);
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
        if(isFinish) {
            this.finish();
        }
    }

    @Override
    public void showMyProgress(){
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMyProgress(){
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }



}
