/*
 * Screen where a user enters an email to request a password reset. onCreate wires the layout, a
 * ResetPresenter that holds this activity as its view, the reset button and the toolbar, then
 * focuses the email field. A reset click checks the text against the platform email pattern and
 * only then hands it to the presenter. The presenter reports back through runOnMainThread, the
 * progress calls and goToActivity. Navigation always carries the current email text as the "email"
 * extra.
 */
package com.evderel.rt5010w.account.resetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;
import com.evderel.rt5010w.helper.ErrorMsgHandler;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity extends BaseActivity implements IResetPasswordView {
    private static final String TAG = "ResetPasswordActivity";
    private ResetPresenter presenter;
    private ErrorMsgHandler errorMsgHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initErrorHandler(this);
        // The presenter needs this activity both as the Context for the remote API singleton and
        // as the view it calls back, so it must exist before the reset button can be clicked.
        presenter = new ResetPresenter(this, this);
        addbtnResetOnclickListener();
        addedtEmailListener();
        setToolBarWithBackListener(this);
        errorMsgHandler = new ErrorMsgHandler(this);
        emailGetFocus();
    }

    private void emailGetFocus() {
        EditText edt_email = findViewById(R.id.edt_email);
        // The keyboard is forced visible only when the field actually took focus, so the screen
        // opens ready for typing.
        if (edt_email.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void addbtnResetOnclickListener() {
        TextInputLayout til_email = findViewById(R.id.til_email);
        Button btn_reset = findViewById(R.id.btn_reset_password);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: reset ");
                // checkEmailInValid returns true when the text matches Patterns.EMAIL_ADDRESS, so
                // this branch handles non-matching input; for example "a@b" fails because the
                // pattern needs a dotted domain.
                if (!checkEmailInValid(getEmail())) {
                    til_email.setError(getResources().getString(R.string.login_email_error));
                }
                else
                {
                    // Clearing the error before sending keeps an earlier message from staying
                    // under the field once the input is accepted.
                    til_email.setError("");
                    presenter.reset(getEmail());
                }
            }
        });
    }

    private void addedtEmailListener() {
        EditText edt_email = findViewById(R.id.edt_email);
        final TextInputLayout til_email = findViewById(R.id.til_email);
        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private Boolean checkHasValue(Editable s) {
        return s.length() > 0;
    }

    private void setResetButtonEnable(Boolean enable) {
        Button btn_reset = findViewById(R.id.btn_reset_password);
        btn_reset.setEnabled(enable);
    }

    private boolean checkEmailInValid(CharSequence target) {
        // A null target counts as not matching instead of reaching the matcher, and the whole text
        // must match, not just contain, an address.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void setEmailError(final String error) {
        TextInputLayout til_email = findViewById(R.id.til_email);
        til_email.setHelperText(error);
    }

    public String getEmail() {
        EditText edt_email = findViewById(R.id.edt_email);
        return edt_email.getText().toString();
    }

    public void setEmail(String email) {
        EditText edt_email = findViewById(R.id.edt_email);
        edt_email.setText(email);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public void goToActivity(Class<?> target_activity, boolean isFinish, boolean need_Clear_History_Task) {
        // The email extra is added for every target; VerifyEmailPasswordActivity reads it to fill
        // its description text.
        Intent iintent = new Intent(this, target_activity);
        iintent.putExtra("email", getEmail());
        if (need_Clear_History_Task) {
            // CLEAR_TASK only takes effect together with NEW_TASK, and the pair makes the target
            // the sole activity of a fresh task.
            iintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(iintent);
        // The custom animation is set right after startActivity so that it replaces the default
        // transition.
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (isFinish)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
