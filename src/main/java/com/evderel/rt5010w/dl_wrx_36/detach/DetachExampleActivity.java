/*
 * Shows the bound device IDs and a detach button, and forwards progress, error-code and
 * error-dialog LiveData to helpers in the base activity. The observer turns the view model's
 * sentinel strings into the text shown and the button's enabled state. Tapping the button starts
 * the unbind flow, which ends with a fresh device list being posted to the same observer.
 */
package com.evderel.rt5010w.dl_wrx_36.detach;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class DetachExampleActivity extends BaseActivity {

    private TextView device;
    private Button button;
    private DetachDeviceViewModelExample viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detach_example);

        setToolBarWithNoBack(this);

        device = findViewById(R.id.txt_device);
        button = findViewById(R.id.btn_detach);

        // Calling getDevices here means each onCreate, a rotation included, starts a new fetch
        // while the view model instance is kept.
        viewModel = new ViewModelProvider(this).get(DetachDeviceViewModelExample.class);
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        viewModel.getDevices().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // The "null" sentinel is the string "null", not a null reference, so equals can be
                // called directly.
                if (state.equals("null")) {
                    device.setText("No Devices");
                    button.setEnabled(false);
                } else if (state.equals("loading")) {
                    device.setText("Loading");
                    button.setEnabled(false);
                } else {
                    device.setText(state);
                    button.setEnabled(true);
                }
            }
        });

        findViewById(R.id.btn_detach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Result handling happens entirely through the devices observer registered above.
                viewModel.unbinding();

            }
        });
    }
}
