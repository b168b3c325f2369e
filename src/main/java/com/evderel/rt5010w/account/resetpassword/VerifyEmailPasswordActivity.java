/*
 * Confirmation screen shown after a reset email is sent, with a resend link on a cooldown and a
 * way back to login. It reads the email passed by the reset screen and gets a
 * VerifyEmailPasswordViewModel. The resend link's text and enabled state are bound to that model's
 * countdown LiveData. Progress and error LiveData are handed to base-class helpers, and the
 * countdown starts only after every observer is registered.
 */
package com.evderel.rt5010w.account.resetpassword;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.account.register.IVerifyEmailView;
import com.evderel.rt5010w.helper.BaseActivity;

public class VerifyEmailPasswordActivity extends BaseActivity implements IVerifyEmailView {

    private VerifyEmailPasswordViewModel viewModel;
    private String email;
    private String password;

    private static final String TAG = "ActivatedActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_forget_password);
        setToolBarWithBackListener(this);
        initErrorHandler(this);
        // Without the extra, the description keeps its layout text and email stays null, which
        // resend then passes on to the view model.
        if (getIntent().getStringExtra("email") != null) {
            email = getIntent().getStringExtra("email");
            TextView description = findViewById(R.id.txt_description);
            description.setText(String.format(getResources().getString(R.string.verify_email_password_description), email));
        }
        viewModel = new ViewModelProvider(this).get(VerifyEmailPasswordViewModel.class);

        findViewById(R.id.txt_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ");
                // Resend repeats the same reset request, and on success the view model restarts
                // the cooldown.
                viewModel.reset(email);
            }
        });

        findViewById(R.id.btn_back_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(LoginActivity.class, false, false);
            }
        });

        viewModel.getcountingdownString().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String info) {
                TextView txt_resend = findViewById(R.id.txt_resend);
                txt_resend.setText(info);
            }
        });

        viewModel.getCoundownState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean disable) {
                TextView txt_resend = findViewById(R.id.txt_resend);
                txt_resend.setEnabled(!disable);
                if (disable) {
                    // Clearing only the underline flag removes the underline added in the
                    // enabled branch.
                    txt_resend.setPaintFlags(txt_resend.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    txt_resend.setTextColor(getResources().getColor(R.color.colorSilver));
                } else {
                    txt_resend.setPaintFlags(txt_resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    txt_resend.setTextColor(getResources().getColor(R.color.dynalinkTextStyleLight));
                }
            }
        });
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        // Called last so that the first tick reaches the observers already attached above.
        if (savedInstanceState == null) {
            viewModel.startCountingdown();
        }
    }
}
