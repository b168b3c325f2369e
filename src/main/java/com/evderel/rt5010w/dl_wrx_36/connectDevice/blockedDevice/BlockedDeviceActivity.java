/*
 * Shows a blocked device's name and MAC taken from the launching intent and lets the user unblock
 * it after a confirmation dialog. The confirmed MAC goes to BlockedDevicePresenter, which reports
 * back through the IBlockedDeviceView methods and closes this screen on success. The toolbar's
 * navigation button also closes the screen, with a custom transition.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class BlockedDeviceActivity extends ScanBaseActivity implements IBlockedDeviceView {

    private BlockedDevicePresenter presenter;

    private static final String TAG = "_TAG_" + BlockedDeviceActivity.class.getSimpleName();
    /**
     * MAC from the "mac" extra, kept in a field because the dialog's button listener sends it
     * later.
     */
    private String deviceMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initToolbar and the findViewById calls below, which look
        // up its views.
        setContentView(R.layout.activity_blocked_device);

        initErrorHandler(this);

        initToolbar();
        // The presenter builds its own BlockedDeviceModel from this context.
        presenter = new BlockedDevicePresenter(this, getApplicationContext());

        String deviceName = getIntent().getStringExtra("name");
        deviceMac = getIntent().getStringExtra("mac");

        TextView txtName = findViewById(R.id.txt_name);
        TextView txtMac = findViewById(R.id.txt_mac);

        txtName.setText(deviceName);
        txtMac.setText(deviceMac);

        TextView unblockBtn = findViewById(R.id.unblockBtn);

        // Underlines the text so it reads as a link; setFlags replaces all other paint flags
        // rather than adding to them.
        unblockBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        unblockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms; Cancel has a null listener and only
                // closes the dialog.
                new AlertDialog.Builder(BlockedDeviceActivity.this)
                        .setMessage("This device will be able to access your network.")
                        .setTitle("Unblock this device?")
                        .setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i(TAG, "onClick: " + deviceMac);
                                presenter.unblockDevice(deviceMac);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish so the closing uses these animations instead of the
                // default ones.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }
}
