/*
 * Shows the router dashboard: the model name from the launching intent, CPU and memory
 * percentages, and four tappable rows leading to traffic usage, WAN, LAN and router-info screens.
 * On each resume it makes the top status area visible and asks the presenter to reload, and the
 * presenter calls back through the view methods here on the main thread. A CPU or memory value of
 * -2 hides that top area. The MAC received from the presenter is kept so the router-info row can
 * pass it on.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus.LanStatusActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.RouterInfoActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.trafficUsage.TrafficUsageActivity;
import com.evderel.rt5010w.dl_wrx_36.router.wanSettings.WanSettingsActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class RouterActivity extends ScanBaseActivity implements IRouterView {

    private String TAG = "_TAG_" + RouterActivity.class.getSimpleName();
    private RouterPresenter presenter;
    /**
     * routerMac stays null until updateMac runs after the first successful reply, so tapping the
     * router row earlier passes a null "mac" extra; modelName comes only from the launching
     * intent.
     */
    private String routerMac, modelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router);

        initErrorHandler(this);
        initToolbar();
        // Creating the presenter does not start a request; loading begins in onResume, which runs
        // after onCreate.
        presenter = new RouterPresenter(this, getApplicationContext());

        setItemOnClick();

        Intent intent = getIntent();
        // Without a "modelName" extra this is null, and a TextView given null shows empty text.
        modelName = intent.getStringExtra("modelName");

        TextView modelNameVIew = findViewById(R.id.txt_router_name);
        modelNameVIew.setText(modelName);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void setItemOnClick() {
        ConstraintLayout usage = findViewById(R.id.layout_usage);
        ConstraintLayout wan = findViewById(R.id.layout_wan);
        ConstraintLayout lan = findViewById(R.id.layout_lan);
        ConstraintLayout router = findViewById(R.id.layout_router);

        usage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(TrafficUsageActivity.class, false, false);
            }
        });

        wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(WanSettingsActivity.class, false, false);
            }
        });
        lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(LanStatusActivity.class, false, false);
            }
        });
        router.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Router info is opened directly, not through goToActivity, so the name and MAC
                // can go along as the "name" and "mac" extras.
                Intent intent = new Intent(RouterActivity.this, RouterInfoActivity.class);
                intent.putExtra("name", modelName);
                intent.putExtra("mac", routerMac);
                startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The top area is restored before reloading because an earlier -2 value hides it and
        // nothing else makes it visible again.
        findViewById(R.id.router_layout_top).setVisibility(View.VISIBLE);
        presenter.onResume();
    }

    @Override
    public void updateMac(String name, String mac) {
        // Stored for the router-info row's "mac" extra.
        this.routerMac = mac;
    }

    @Override
    public void updateCpu(int per) {
        // -2 is the value the model substitutes when the reply has no CPU figure; any other
        // number, e.g. 78, is shown as "78%" and set as the bar's progress.
        if (per == -2) {
            findViewById(R.id.router_layout_top).setVisibility(View.GONE);
        } else {
            TextView cpuPercent = findViewById(R.id.cpu_percent);
            ProgressBar cpuProgress = findViewById(R.id.cpu_progress);
            cpuPercent.setText(per + "%");
            cpuProgress.setProgress(per);
        }
    }

    @Override
    public void updateMemory(int per) {
        // Same -2 rule as updateCpu: a missing memory figure hides the whole top area, including a
        // CPU figure that is already shown.
        if (per == -2) {
            findViewById(R.id.router_layout_top).setVisibility(View.GONE);
        } else {
            TextView memoryPercent = findViewById(R.id.memory_percent);
            ProgressBar memoryProgress = findViewById(R.id.memory_progress);
            memoryPercent.setText(per + "%");
            memoryProgress.setProgress(per);
        }
    }

}
