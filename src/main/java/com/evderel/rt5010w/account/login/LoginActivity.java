/*
 * Login screen that collects an email and password and hands them to LoginPresenter, which reports
 * back through the ILoginView methods implemented here. onCreate installs the field and button
 * listeners, creates the presenter, pre-fills the email from the launching intent and focuses the
 * email field. Pressing the login button, or Enter in the password field, checks the email format,
 * lowercases it and starts the presenter's login. Every screen change goes through goToActivity or
 * backToActivity, which carry the current email and password as intent extras so the next screen
 * can pre-fill them.
 */
package com.evderel.rt5010w.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.resetpassword.ResetPasswordActivity;
import com.evderel.rt5010w.account.welcome.WelcomeActivity;
import com.evderel.rt5010w.helper.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * Assigned in onCreate before any listener can fire, so the click handler that calls
     * presenter.login always finds it set.
     */
    private LoginPresenter presenter;

    private String email;

    private String password;

    /**
     * Null until the presenter calls setUniqueId; goToActivity forwards whatever value it holds as
     * the "uniqueId" extra.
     */
    private String uniqueId;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the add*Listener calls, because each of them looks up views with
        // findViewById.
        setContentView(R.layout.activity_login);

        addtxtResetPasswrodListener();
        addbtnLoginOnclickListener();
        addedtPasswordListener();
        addedtEmailListener();
        setToolBarWithBackListener(this);
        initErrorHandler(this);

        presenter = new LoginPresenter(this, this);

        // The email extra is applied only when the caller supplied one, so a plain launch leaves
        // the field as the layout defines it.
        if (getIntent().getStringExtra("email")!=null) {
            email = getIntent().getStringExtra("email");
            setEmail(email);
        }

        password = getIntent() .getStringExtra("password");

        // Runs last, after the email may have been filled in, so the keyboard opens on the email
        // field.
        emailGetFocus();
    }

    @Override
    public void onBackPressed() {
        // Back returns to WelcomeActivity as a fresh task and finishes this screen; the typed
        // email and password travel along as extras.
        backToActivity(WelcomeActivity.class, true, true);
    }


    @Override
    public void setToolBarWithBackListener(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToActivity(WelcomeActivity.class, true, true);
            }
        });
    }


    private void emailGetFocus(){
        if(((EditText) findViewById(R.id.edt_email)).requestFocus()){
            // The keyboard is forced open only when the email field actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * after click txt_resetPwd , page chuange-> Reset Password page
     */
    private void addtxtResetPasswrodListener(){
        findViewById(R.id.txt_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(ResetPasswordActivity.class, false, false);
            }
        });
    }

    private void addbtnLoginOnclickListener(){
       final TextInputLayout til_email =            (TextInputLayout )findViewById(R.id.til_email);

        Button btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEmailInValid(getEmail())) {
                    til_email.setError(getResources().getString(R.string.login_email_error));
                } else {
                    til_email.setError("");

                    presenter.login(getEmail().toLowerCase(Locale.ROOT), getPassword());
                }
            }
        });
    }

    /**
     * password include:
     * 1. text change listener : if editText is not empty, set endIcon true
     * 2. focus change listener: if editText get focused, set endIcon true; if it loses focus while empty, set endIcon false
     * 3. enter listener: if popup the keyboard , Press Enter that will go to login check
     */
    private void addedtPasswordListener(){

        final TextInputLayout til_pwd  = findViewById(R.id.til_password);
        final EditText edtPassword = findViewById(R.id.edt_password);


        // Sets the start state: the end icon is hidden while the field is empty.
        if (edtPassword.getText().toString().length()== 0)
            til_pwd.setEndIconVisible(false);


        edtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher only ever shows the icon; hiding it is left to the focus-loss
                // handler, so clearing the text while the field has focus keeps the icon visible.
                if (edtPassword.getText().toString().length()!= 0)
                    til_pwd.setEndIconVisible(true);
            }
        });

        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    til_pwd.setEndIconVisible(true);
                }
                else {
                    if (edtPassword.getText().toString().length() == 0) {
                        til_pwd.setEndIconVisible(false);
                    }
                }
            }
        });

        final Button btnLogin = findViewById(R.id.btn_login);

        edtPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // Enter starts a login only while the button is enabled; post defers the click
                    // until the current key event has been handled.
                    if (btnLogin.isEnabled()) {
                        btnLogin.post(new Runnable() {
                            @Override
                            public void run() {
                                btnLogin.callOnClick();
                            }
                        });

                    }
                    // Enter is consumed whether or not the click was posted, so it never reaches
                    // the field as input.
                    return true;
                }
                // Every other key returns false, so normal typing keeps working.
                return false;
            }
        });
    }

    private void addedtEmailListener(){

        EditText edt_email  = findViewById(R.id.edt_email);
        final TextInputLayout til_email =            (TextInputLayout )findViewById(R.id.til_email);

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

    /**
     * Returns true for any non-empty text and false for an empty one.
     */
    private Boolean checkHasValue(Editable value) {
        if (value.length() > 0) {
            return true; }
        else {
            return false;}
    }

    /**
     * Sets the login button's enabled flag directly from the given value.
     */
    private void setLoginButtonEnable(Boolean value) {
        Button btn_login = findViewById(R.id.btn_login);
        if (value) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    private boolean checkEmailInValid(CharSequence email) {
        // A null value returns false without running the matcher; otherwise the whole text must
        // match Android's email pattern.
        return email != null &&Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean checkPasswordInvalid(String value) {
        // Returns true when the password is non-empty, so "" gives false and "a" gives true.
        if (value.length() > 0) { return true; }
        return false;
    }

    private void setPasswordError(String error) {
        TextInputLayout til_pwd    = findViewById(R.id.til_password);
        // Writes helper text under the field, not the error text that the login click handler
        // sets.
        til_pwd.setHelperText(error);
    }

    private void setEmailError(String error) {
        TextInputLayout til_email  = (TextInputLayout )findViewById(R.id.til_email);
        til_email.setHelperText(error);
    }

    public String getPassword() {
        // Reads the field's current text on every call, so it always reflects what the user has
        // typed.
        EditText editText = findViewById(R.id.edt_password);
        return editText.getText().toString();
    }

    public void setPassword(String pwd) {
        EditText edt_password = findViewById(R.id.edt_password);
        edt_password.setText(pwd);
    }

    public String getEmail() {
        // Like getPassword, this reads the field directly instead of the cached email field.
        EditText editText = findViewById(R.id.edt_email);
        return editText.getText().toString();
    }

    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId;}

    public void setEmail(String value) {
        EditText edt_email = findViewById(R.id.edt_email);
        edt_email.setText(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Lets the presenter route its model callbacks onto the UI thread.
        runOnUiThread(runnable);
    }

    @Override
    public void goToActivity(Class<?> c, boolean finish, boolean isFirstPage) {
        Intent intent = new Intent(this, c);
        intent.putExtra("email", getEmail());
        intent.putExtra("password", getPassword());
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("from", "login");
        if (isFirstPage){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);


        if (finish)
            this.finish();
    }

    /**
     * Mirrors goToActivity but sends only email and password and plays the reverse transition
     * animations.
     */
    public void backToActivity(Class<?> c, boolean finish, boolean isFirstPage) {
        Intent intent = new Intent(this, c);
        intent.putExtra("email", getEmail());
        intent.putExtra("password", getPassword());
        if (isFirstPage){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);

        if (finish)
            this.finish();
    }


}
