/*
 * Shows whether QoS is on and the current upstream and downstream rates, and lets the user toggle
 * QoS or open BandWidthActivity to change the rates. State is fetched through QosPresenter on
 * every onResume, so returning from the bandwidth screen refreshes the figures. Turning the switch
 * on first shows a reminder dialog and sends the request only after OK; turning it off sends at
 * once. The presenter reports back through the IQosView methods, which update the stored fields
 * and the views.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class QosActivity extends ScanBaseActivity implements IQosView {
    private String TAG = "_TAG_" + QosActivity.class.getSimpleName();
    private Switch qosSwitch;
    private LinearLayout qosOnLayout;
    private QosPresenter presenter;
    /**
     * Mirrors the switch. User toggles and updateQosInfo set it, and cancelQosSwitchChange flips
     * it.
     */
    private boolean isQosOn;
    /**
     * Last fetched rates, passed as extras to BandWidthActivity; they stay 0 until the first
     * updateQosInfo.
     */
    private int up, down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos2);
        initErrorHandler(this);
        initToolbar();
        presenter = new QosPresenter(this, getApplicationContext());
        qosSwitch = findViewById(R.id.switch_qos);
        setSwitch();

        ConstraintLayout constraint = findViewById(R.id.qos_item);
        constraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QosActivity.this, BandWidthActivity.class);
                intent.putExtra("upstream", up);
                intent.putExtra("downstream", down);
                Log.i(TAG, "qosItem_up: " + up + ", down: " + down);
                startActivity(intent);
            }
        });

    }

    public void setSwitch() {
        qosOnLayout = findViewById(R.id.layout_qos_on);
        qosSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // setChecked from updateQosInfo and cancelQosSwitchChange also fires this listener.
        // Checking isPressed ignores those calls, so a programmatic change never sends a new
        // request.
        if (!compoundButton.isPressed()) {
            // 不是使用者主動觸發的改變事件，則不做動作
            return;
        } else {
            // The on-layout below is shown or hidden right away, before the router answers.
            isQosOn = b;
            if(isQosOn)
            {
                    showRemindDialog();        // 彈出設定頻寬提醒
            }
            else
            {
                showProgress();
                presenter.setQosStatus(isQosOn);
            }
            // UI更新
            updateQosStatus(b);
            Log.i(TAG, "onCheckedChanged: " + b);
        }
    }
    });
    }

    /* 提醒設定頻寬，按OK後送出Qos開關狀態 */
    private void showRemindDialog() {
        // Not cancellable and with only a positive button, so OK is the only way out, and it
        // always sends the on state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle("Specify Internet bandwidth")
        .setMessage("Set the network bandwidth provided by your Internet service provider.")
        .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgress();
                presenter.setQosStatus(isQosOn);
            }
        });
        builder.show();
    }

    private void updateQosStatus(boolean b) {
        if (b) {
            qosOnLayout.setVisibility(View.VISIBLE);
        } else {
            qosOnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the return from BandWidthActivity.
        presenter.getQosInfo();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* 返回 */
                finish();
            }
        });
    }

    /**
     * Stores the values before touching the views. The setChecked call below is ignored by the
     * switch listener because it is not a press.
     */
    @Override
    public void updateQosInfo(boolean isQosOn, int up, int down) {
        this.isQosOn = isQosOn;
        this.up = up;
        this.down = down;
        // 更新頁面
        TextView up_num = findViewById(R.id.txt_tx);
        TextView down_num = findViewById(R.id.txt_rx);

        up_num.setText(String.valueOf(up));
        down_num.setText(String.valueOf(down));
        qosSwitch.setChecked(isQosOn);
        updateQosStatus(isQosOn);
    }

    // 取消Qos開關
    @Override
    public void cancelQosSwitchChange() {
        // Flips the stored flag and the switch back; the listener ignores this programmatic
        // change.
        isQosOn = !isQosOn;
        qosSwitch.setChecked(isQosOn);
    }
}
