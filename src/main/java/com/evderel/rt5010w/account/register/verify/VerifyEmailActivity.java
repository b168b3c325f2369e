/*
 * Shows the screen that asks the user to verify their e-mail, taking the address and password from
 * intent extras and putting the address into the description text. The resend link and the
 * verification button call resend and login on a VerifyEmailViewModel scoped to this activity, and
 * the screen redraws itself from that model's LiveData: the countdown text fills the resend link,
 * the counting flag enables, recolours and underlines it, a "verified" state opens
 * ActivatedActivity, and a true start flag asks for a new countdown. Progress and error LiveData
 * are handed to BaseActivity helpers after initErrorHandler.
 */
package com.evderel.rt5010w.account.register.verify;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.register.IVerifyEmailView;
import com.evderel.rt5010w.account.register.activated.ActivatedActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class VerifyEmailActivity extends BaseActivity implements IVerifyEmailView {

    private static final String TAG = "ActivatedActivity";
    private String email;
    private String password;
    private VerifyEmailViewModel viewModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        setToolBarWithBackListener(this);
        initErrorHandler(this);
        // Each extra is read only when present, so a missing email leaves the field null, the
        // description keeps its layout text, and null is what resend and login receive.
        if (getIntent().getStringExtra("email") != null) {
            email = getIntent().getStringExtra("email");
            ((TextView) findViewById(R.id.txt_description)).setText(String.format(getResources().getString(R.string.verify_email_description), email));
        }
        if (getIntent().getStringExtra("password") != null) {
            password = getIntent().getStringExtra("password");
        }

        // ViewModelProvider returns the model kept for this activity, so a recreated screen gets
        // the same instance and its state.
        viewModel = new ViewModelProvider(this).get(VerifyEmailViewModel.class);
        findViewById(R.id.txt_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ");
                viewModel.resend(email);
            }
        });
        findViewById(R.id.btn_verification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ");
                viewModel.login(email, password);
            }
        });
        viewModel.getcountingdownString().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ((TextView) findViewById(R.id.txt_resend)).setText(s);
            }
        });
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        viewModel.getEmailState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only "verified" acts; "checking" and "uncheck" are accepted and ignored, as is
                // any other value.
                switch (s) {
                    case "checking":
                        break;
                    case "uncheck":
                        break;
                    case "verified":
                        goToActivity(ActivatedActivity.class, true, false);
                        break;
                }
            }
        });
        viewModel.getCoundownState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                TextView textView = findViewById(R.id.txt_resend);
                textView.setEnabled(!b);
                if (b) {
                    // Clearing only the underline flag removes the underline while the countdown
                    // runs.
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    textView.setTextColor(getResources().getColor(R.color.colorSilver));
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    textView.setTextColor(getResources().getColor(R.color.dynalinkTextStyleLight));
                }
            }
        });
        // A second observer on the same flag repeats the enabled and underline changes of the
        // first but leaves the colour alone, so colours come only from the observer above.
        viewModel.getCoundownState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                TextView textView = findViewById(R.id.txt_resend);
                textView.setEnabled(!b);
                if (b) {
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        });

        // Only true values call startCountingdown; a false value is logged and ignored.
        viewModel.getStartCount().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                Log.i(TAG, "onChanged: +startCounting");
                if (b) {
                    viewModel.startCountingdown();
                }
            }
        });
        // Starts the countdown at once on entry, so resend is disabled for the first three
        // minutes. A recreated screen keeps the running or finished timer as it is.
        if (savedInstanceState == null) {
            viewModel.startCountingdown();
        }
        // Only a from extra that is present and different from "register" triggers
        // resend_from_login on entry; with no from extra, or "register", nothing is resent.
        if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equals("register")) {
            viewModel.resend_from_login(email);
        }

    }
}
