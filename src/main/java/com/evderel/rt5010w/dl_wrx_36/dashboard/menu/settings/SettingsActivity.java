/*
 * Shows the settings summary and routes each row to its own screen. On every resume the presenter
 * fetches the summary, and the three update methods fill the time location, LED and binding labels
 * as results arrive. The LED value is also kept in isLedOn and passed as the led_status extra when
 * opening the time zone or LED screen. The other rows open through the inherited goToActivity
 * without extras. Coming back from any of these screens resumes this one, which refreshes the
 * summary.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset.FactoryResetActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led.LedActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.CheckUpdateActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.evderel.rt5010w.dl_wrx_36.timezone.TimeZoneActivity;
import com.evderel.rt5010w.dl_wrx_36.unbind.RemoteManagementActivity;

public class SettingsActivity extends ScanBaseActivity implements ISettingsView{

    private static final String TAG = "_TAG_" + SettingsActivity.class.getSimpleName();

    private SettingsPresenter presenter;
    /**
     * False until the first LED status arrives, so an early tap passes false in led_status.
     */
    private boolean isLedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initErrorHandler(this);

        initToolbar();

        presenter = new SettingsPresenter(this, getApplicationContext());

        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getSettingInfo();
    }

    private void setOnClickListener() {

        ConstraintLayout layoutTimeZone = findViewById(R.id.layout_time_zone);
        ConstraintLayout layoutLed = findViewById(R.id.layout_led);
        ConstraintLayout layoutBinding = findViewById(R.id.layout_binding);
        ConstraintLayout layoutFirmware = findViewById(R.id.layout_firmware);
        ConstraintLayout layoutReset = findViewById(R.id.layout_reset);


        layoutTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToActivityWithIntent(TimeZoneActivity.class, false, false);
            }
        });



        layoutLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes through goToActivityWithIntent so the LED screen is started with the
                // led_status extra.
                goToActivityWithIntent(LedActivity.class, false, false);
            }
        });

        layoutBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plain navigation with no led_status extra.
                goToActivity(RemoteManagementActivity.class, false, false);
            }
        });

        layoutFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(CheckUpdateActivity.class, false, false);
            }
        });

        layoutReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(FactoryResetActivity.class, false, false);
            }
        });
    }

    public void goToActivityWithIntent(Class<?> activity, boolean needFinish, boolean needClearTask) {

        Intent i = new Intent(this, activity);

        // setFlags replaces any flags already on the intent; with CLEAR_TASK and NEW_TASK, any
        // existing task for the target is cleared before it starts.
        if (needClearTask) {
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("led_status", isLedOn);
        startActivity(i);
        // Forward transition; the toolbar back button plays the reverse pair.
        this.overridePendingTransition(R.anim.in_anim, R.anim.out_anim);

        // Finishing after the start keeps this screen off the back stack; every caller here passes
        // false.
        if (needFinish) {
            finish();
        }
    }



    private void initToolbar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
                SettingsActivity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    @Override
    public void updateLedStatus(boolean status) {

        TextView tvStatus = findViewById(R.id.led_status);
        // Cached for the led_status extra before the label is set.
        isLedOn = status;

        if (status){
            tvStatus.setText("ON");
        }else {
            tvStatus.setText("OFF");
        }
    }

    @Override
    public void updateBindingStatus(boolean bindingStatus) {

        TextView tvStatus = findViewById(R.id.binding_status);

        if (bindingStatus){
            tvStatus.setText("ON");
        }else {
            tvStatus.setText("OFF");
        }
    }

    @Override
    public void updateTimeLocation(String location) {

        Log.i(TAG, "updateTimeLocation: " + location);
        TextView tvTime = findViewById(R.id.time_location);

        // Strips a leading prefix up to ") ": for "(GMT+08:00) Taipei" the split gives
        // "(GMT+08:00" and "Taipei", and only the second part is shown. Only index 1 is used, so
        // text after a second ") " is not shown. A value without ") " is shown unchanged.
        if (location.contains(") ")){

            String[] strings = location.split("\\) ");
            String timeLocation = strings[1];
            tvTime.setText(timeLocation);
        }else {

            tvTime.setText(location);
        }
    }
}


// EOF
