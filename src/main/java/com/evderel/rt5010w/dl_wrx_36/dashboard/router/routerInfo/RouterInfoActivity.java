/*
 * Screen that shows the router's name, model, firmware version and hardware version, acting as the
 * view half of a presenter pairing. It reads the name and MAC passed in its launch intent, builds
 * the presenter, and asks it to reload the data on every resume, so the fields refresh after
 * returning from the rename screen. The presenter pushes values back through the update methods.
 * Tapping the name row opens the rename screen carrying the last displayed name and the original
 * MAC.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.changeName.ChangeRouterNameActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class RouterInfoActivity extends ScanBaseActivity implements IRouterInfoView {

    private RouterInfoPresenter presenter;
    private String TAG = "_TAG_" + RouterInfoActivity.class.getSimpleName();
    private String routerName;
    private String originalName;
    private String originalMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_info_acivity);

        initErrorHandler(this);

        initToolbar();
        // Either extra is null if the launcher did not supply it; originalName is only logged and
        // handed to the presenter, while goToActivity forwards routerName instead.
        originalName = getIntent().getStringExtra("name");
        originalMac  = getIntent().getStringExtra("mac");
        Log.i(TAG, "router name 00: " + originalName + ", mac : " + originalMac);
        presenter = new RouterInfoPresenter(this, getApplicationContext());

        ConstraintLayout constraintLayout = findViewById(R.id.layout_name);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(ChangeRouterNameActivity.class, false,false);
            }
        });

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so a name changed on the rename screen
        // shows up on return.
        presenter.onResume(originalName, originalMac);
    }

    @Override
    public void updateRouterName(String routerNameTxt) {
        TextView txtv_name = findViewById(R.id.txt_name);
        txtv_name.setText(routerNameTxt);
        // Kept so goToActivity can pass the currently displayed name to the next screen; it stays
        // null until the first successful name fetch.
        routerName = routerNameTxt;
    }

    @Override
    public void updateModelName(String modelNameContent) {
        TextView txtv_name = findViewById(R.id.txt_model);
        txtv_name.setText(modelNameContent);
    }

    @Override
    public void updateFirmwareVersion(String firmwareVersionContent) {
        TextView txtv_name = findViewById(R.id.txt_firmware_version);
        txtv_name.setText(firmwareVersionContent);
    }

    @Override
    public void updateHardwareVersion(String hardwareVersionContent) {
        TextView txtv_name = findViewById(R.id.txt_hardware_version);
        txtv_name.setText(hardwareVersionContent);
    }

    @Override
    public void goToActivity(Class<?> cls, boolean isFinish, boolean clearTask) {
        Intent intent = new Intent(this, cls);
        // With clearTask the target starts in a fresh task and the existing back stack is
        // discarded.
        if(clearTask) {
            int flag = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.setFlags(flag);
        }
        intent.putExtra("name", routerName);
        intent.putExtra("mac", originalMac);
        startActivity(intent);

        overridePendingTransition(R.anim.in_anim,
                R.anim.out_anim);
        if (isFinish) {
            finish();
        }
    }
}
