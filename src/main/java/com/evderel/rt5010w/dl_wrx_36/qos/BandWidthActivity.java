/*
 * Lets the user edit the QoS downstream and upstream bandwidth. The starting pair arrives as
 * intent extras and fills two text fields. A TextWatcher on each field checks every edit against 1
 * to 2500 and shows an error on the matching input layout when the check fails; otherwise it
 * records the new value and re-evaluates the Save button. Save is enabled only when the typed pair
 * differs from the starting pair. Pressing it hands the pair to BandWidthPresenter, which closes
 * this screen through IBandWidthView.finish when the update succeeds.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.google.android.material.textfield.TextInputLayout;

public class BandWidthActivity extends ScanBaseActivity implements IBandWidthView{
    private String TAG = "_TAG_" + BandWidthActivity.class.getSimpleName();
    private BandWidthPresenter presenter;
    /**
     * Last valid values typed into the down and up fields; these are what Save sends.
     */
    private int downstream;
    private int upstream;
    /**
     * Starting values from the intent, the baseline that decides whether Save is enabled.
     */
    private int down, up;
    private EditText edtDown, edtUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_width);
        initErrorHandler(this);
        initToolbar();

        presenter = new BandWidthPresenter(this, getApplicationContext());

        edtDown = findViewById(R.id.edt_down);
        edtDown.setFocusable(true);
        edtDown.setFocusableInTouchMode(true);
        edtDown.requestFocus();
        edtUp = findViewById(R.id.edt_up);
        // Runs after both fields are found, since building each watcher reads both fields' text.
        setEditText();
    }
    /**
     * Disables Save, then re-enables it only if (d, u) differs from the starting pair. Starting at
     * 100/20, typing 150 downstream enables it; typing 100 back disables it and greys it out. The
     * click listener captures d and u at the time of this call, so each valid edit replaces it.
     */
    private void setSaveBtn(int d, int u)
    {
        TextView txt_save = findViewById(R.id.txt_save);
        txt_save.setEnabled(false);
        Log.i(TAG, "save_down: " + down + ", up: " + up);
        Log.i(TAG, "save_keyIn_down: " + d + ", up: " + u);

        if(down == d && up == u)
        {
            txt_save.setEnabled(false);
            txt_save.setTextColor(getResources().getColor(R.color.Grey));
        }
        else
        {
            txt_save.setEnabled(true);
            txt_save.setTextColor(getResources().getColor(R.color.dynalinkTextStyle));
            txt_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.setQos(d, u);
                }
            });
        }
    }

    private void setEditText()
    {
        // Missing extras default to 0, which is outside the valid range.
        up = getIntent().getIntExtra("upstream", 0);
        down = getIntent().getIntExtra("downstream", 0);

        // The text is filled before the watchers are added, so this initial fill runs no
        // validation and leaves Save untouched.
        edtDown.setText(String.valueOf(down));
        edtUp.setText(String.valueOf(up));

        TextWatcher textWatcherDown = getTextWatcher(edtDown);
        TextWatcher textWatcherUp = getTextWatcher(edtUp);

        edtDown.addTextChangedListener(textWatcherDown);
        edtUp.addTextChangedListener(textWatcherUp);
    }

    private TextWatcher getTextWatcher(EditText edt)
    {
        TextInputLayout til1 = findViewById(R.id.til_down);
        TextInputLayout til2 = findViewById(R.id.til_up);

        // Every call resets both pending values from the fields' current text, which at this point
        // still holds the starting values.
        downstream = Integer.parseInt(edtDown.getText().toString());
        upstream = Integer.parseInt(edtUp.getText().toString());

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Invalid text sets the error and disables Save; the pending values keep
                // their previous state.
                if (!isBandWidthValid(editable.toString())) {
                    TextView txt_save = findViewById(R.id.txt_save);
                    txt_save.setEnabled(false);
                    txt_save.setTextColor(getResources().getColor(R.color.Grey));
                    if(edt.equals(edtDown))
                    {
                        til1.setError("Must be 1-2500");
                    }
                    if(edt.equals(edtUp))
                    {
                        til2.setError("Must be 1-2500");
                    }
                } else {
                    if(edt.equals(edtDown))
                    {
                        til1.setError("");
                        downstream = Integer.parseInt(editable.toString());
                    }
                    if(edt.equals(edtUp))
                    {
                        til2.setError("");
                        upstream = Integer.parseInt(editable.toString());
                    }
                    if (isBandWidthValid(edtDown.getText().toString()) && isBandWidthValid(edtUp.getText().toString()))
                        setSaveBtn(downstream, upstream);
                    Log.i(TAG, "water_down: " + downstream + ", up: " + upstream);
                }
            }
        };
    }

    private boolean isBandWidthValid(String text)
    {
        // Empty text counts as 0, so a cleared field is invalid. The accepted range is 1 to 2500
        // inclusive, so 2501 fails.
        int numb = !text.equals("") ? Integer.parseInt(text) : 0;
        if (numb > 0 && numb < 2501)
            return true;
        else
            return false;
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
}
