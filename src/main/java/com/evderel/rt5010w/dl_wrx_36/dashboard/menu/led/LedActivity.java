/*
 * Shows the LED switch screen and wires it to LedPresenter. Each resume asks the presenter for the
 * current state, and a user tap sends the new state and shows progress. Results come back through
 * the ILedView methods: updateLedStatus sets the switch, and cancelLedSwitchChange puts it back
 * after a failed set. isLedOn holds the state the user last asked for, so the revert knows where
 * to return.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class LedActivity extends ScanBaseActivity implements ILedView{

    private LedPresenter presenter;

    private Switch ledSwitch;

    private String TAG = "_TAG_" + LedActivity.class.getSimpleName();

    /**
     * Written only on user taps; read and flipped by cancelLedSwitchChange.
     */
    private boolean isLedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);

        initErrorHandler(this);

        initToolbar();

        presenter = new LedPresenter(this, getApplicationContext());

        ledSwitch = findViewById(R.id.led_switch);
        setLedSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getLedStatus();
    }


    private void initToolbar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LedActivity.this.finish();
                LedActivity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void setLedSwitch() {

        ledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                // 外界設定,讓switch動到,不呼叫api
                if (!compoundButton.isPressed()) {
                    return;
                }

                showProgress();
                presenter.setLedStatus(b);
                // Recorded on every accepted tap so that a later failure can flip it back to the
                // previous position.
                isLedOn = b;
                Log.i(TAG, "onCheckedChanged: " + b);
            }
        });
    }

    @Override
    public void updateLedStatus(boolean status) {
        ledSwitch.setChecked(status);
    }

    @Override
    public void cancelLedSwitchChange() {
        // Example: a tap to on stores true; on failure this flips it to false and unchecks the
        // switch, and because that change is not a press the listener does not send another
        // request.
        isLedOn = !isLedOn;
        ledSwitch.setChecked(isLedOn);
    }


}


// EOF
