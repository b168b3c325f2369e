/*
 * Shows and edits the router's WAN connection type (DHCP, PPPoE or static IP), enabling a save
 * button only when the entered values are well-formed and differ from what the router last
 * reported. On create, the views are bound, the spinner adapter is installed and the presenter is
 * asked for the current WAN data, which arrives through setSpinnerValue, updatePPPoe,
 * updateStaticIp and setWanData. Every field has a text watcher that checks its text with a
 * regular expression, shows or clears an error on its TextInputLayout, records the result in a
 * matching boolean flag, then calls setBtn. setBtn combines currentType, those flags and hasChange
 * to decide whether the button is enabled and which presenter call its click listener makes.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

public class ConnectTypeActivity extends BaseActivity implements IConnectTypeConnectionView {


    private TextInputLayout layoutAccount, layoutPassword, layoutIp, layoutMask, layoutGateway, layoutDNS1, layoutDNS2;
    private EditText edtAccount, edtPassword, edtIp, edtMask, edtGateway, edtDNS1, edtDNS2;
    /**
     * Spinner labels. setBtn, setSpinner's section switching and hasChange all compare against
     * these exact strings, and setSpinnerValue finds positions by them, so a renamed label must be
     * renamed in each of those places.
     */
    private static final String[] types = {"DHCP", "PPPoE", "Static IP"};
    private Spinner spinner;
    private Button btn;
    /**
     * Holds "NON" until the spinner reports a selection; while it does, setBtn leaves the button
     * as it is.
     */
    private String currentType = "NON";
    private ConnectTypePresenter presenter;
    /**
     * Per-field validity flags, written only through checkDataInfo from the text watchers. They
     * start false, so a field whose watcher has never run counts as invalid in setBtn.
     */
    private boolean account, password, ip, mask, gateway, dns1, dns2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_type);
        // Views must be bound first, because every later step reads these fields.
        findViews();
        initErrorHandler(this);
        // The presenter receives this activity as its view and calls back through the interface
        // methods further down.
        presenter = new ConnectTypePresenter(this, getApplicationContext());
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Connection type");
        // setSpinnerValue reads the spinner's adapter, so the adapter is installed before the
        // presenter is asked for data.
        setSpinner();
        presenter.getWan();
        // Watchers are attached here. Any later setText from updatePPPoe or updateStaticIp fires
        // them, which validates the loaded values and refreshes the button.
        editTextOnClick();

    }


    /**
     * Decides the save button's state from the selected type. A type is saveable only when its own
     * fields are valid and hasChange reports a difference. When the button is enabled, a new click
     * listener is set that sends that type's values to the presenter.
     */
    private void setBtn() {
        Log.i("", "setBtn: " + currentType);

        switch (currentType) {
            case "NON":
                break;
            // DHCP has no fields, so only a difference from the stored settings matters.
            case "DHCP":
                if (hasChange()) {
                    Log.i("", "settrue: ");
                    btn.setEnabled(true);
                    // The previous listener is replaced on each enable. DHCP sends no field
                    // values.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.setDhcp();
                        }
                    });
                } else {
                    Log.i("", "setFalse: ");

                    btn.setEnabled(false);
                }
                break;
            case "PPPoE":
                if (hasChange()) {
                    // Both PPPoE fields must have passed validation; a field that was never edited
                    // or filled still has its initial false flag.
                    if ((account && password)) {
                        btn.setEnabled(true);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text is read at click time, so the values sent are those in the
                                // fields when the button is pressed.
                                String accountStr = edtAccount.getText().toString();
                                String passwordStr = edtPassword.getText().toString();
                                presenter.setPppoe(accountStr, passwordStr);
                            }
                        });
                    } else {
                        btn.setEnabled(false);
                    }
                } else {
                    btn.setEnabled(false);

                }
                break;
            case "Static IP":


                // DNS2 is acceptable when its flag is set or its box is empty. The emptiness test
                // covers the case where DNS2's watcher never ran and its flag is still false.
                if (ip && mask && gateway && dns1 &&
                        (dns2 || edtDNS2.getText().toString().length() == 0)) {
                    if (hasChange()) {

                        btn.setEnabled(true);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String ipStr = edtIp.getText().toString();
                                String mask = edtMask.getText().toString();
                                String gateway = edtGateway.getText().toString();
                                String dns1 = edtDNS1.getText().toString();

                                String dns2 = edtDNS2.getText().toString();

                                // Arguments go in as ip, mask, dns1, dns2, gateway, with gateway
                                // after both DNS values and not in the order the fields were read.
                                presenter.setStatic(ipStr, mask, dns1, dns2, gateway);
                            }
                        });
                    } else {
                        btn.setEnabled(false);
                    }
                } else {
                    btn.setEnabled(false);
                }

                break;
        }


    }

    /**
     * Attaches a watcher to all seven fields. The name strings are the keys that showErrorMessage
     * and showNonMessage switch on, so they must match those case labels exactly.
     */
    private void editTextOnClick() {
        checkEditFormat(edtAccount, "Account");

        checkEditFormat(edtPassword, "Password");

        checkEditFormat(edtIp, "IPAddress");

        checkEditFormat(edtMask, "Subnetmask");
        checkEditFormat(edtGateway, "Gateway");
        checkEditFormat(edtDNS1, "DNS1");
        checkEditFormat(edtDNS2, "DNS2");



    }

    /**
     * Maps a field key to its layout and sets a fixed error text; an unknown key changes nothing.
     */
    public void showErrorMessage(EditText et, String name) {
        Log.i("TAG", "showErrorMessage: " + name);
        switch (name) {
            case "Account":
                layoutAccount.setError("Invalid Account");
                break;
            case "Password":
                layoutPassword.setError("Invalid Password");

                break;
            case "IPAddress":
                layoutIp.setError("Invalid IP Address");
                Log.i("TAG", "showIpErrorMessage: " + name);


                break;
            case "Subnetmask":


                layoutMask.setError("Invalid Subnet mask");
                break;
            case "Gateway":
                layoutGateway.setError("Invalid Gateway");
                break;
            case "DNS1":

                layoutDNS1.setError("Invalid DNS");
                break;
            case "DNS2":

                layoutDNS2.setError("Invalid DNS");
                break;
        }
    }

    /**
     * Counterpart of showErrorMessage: for a known key it sets the named layout's error to empty
     * text.
     */
    public void showNonMessage(String name, String message) {
        switch (name) {
            case "Account":
                layoutAccount.setError("");
                break;
            case "Password":
                layoutPassword.setError("");

                break;

            case "IPAddress":
                layoutIp.setError("");
                break;
            case "Subnetmask":
                layoutMask.setError("");
                break;
            case "Gateway":
                layoutGateway.setError("");
                break;
            case "DNS1":
                layoutDNS1.setError("");
                break;
            case "DNS2":
                layoutDNS2.setError("");
                break;

        }
    }



    /**
     * Adds a watcher whose afterTextChanged finds its field by comparing it with each field in
     * turn. It validates the new text with that field's rule, updates the error display and
     * validity flag, and finally re-evaluates the button. Only one comparison matches, because
     * each watcher belongs to a single field.
     */
    private void checkEditFormat(EditText editText, String name) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editText.equals(edtAccount)) {
                    if (isAccountFormatValid(editable.toString())) {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isAccountFormatValid(editable.toString()));
                        showNonMessage(name, "");
                        checkDataInfo(editText, true);

                    } else {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isAccountFormatValid(editable.toString()) + " editText : " + editText);
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtPassword)) {
                    // The end icon appears as soon as the password has text; hiding it again is
                    // left to the focus listener below.
                    if (edtPassword.getText().toString().length() != 0) {

                        layoutPassword.setEndIconVisible(true);
                    }
                    if (isPasswordFormatValid(editable.toString())) {
                        Log.i("TAG", "afterTextChanged: " + isPasswordFormatValid(editable.toString()));

                        showNonMessage(name, "");
                        checkDataInfo(editText, true);


                    } else {
                        Log.i("TAG", "afterTextChanged: " + isPasswordFormatValid(editable.toString()) + " editText : " + editText);
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtIp)) {
                    if (isIpFormatValid(editable.toString())) {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isIpFormatValid(editable.toString()));

                        showNonMessage(name, "");
                        checkDataInfo(editText, true);


                    } else {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isIpFormatValid(editable.toString()) + " editText : " + editText);
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtMask)) {
                    if (isMaskFormatValid(editable.toString())) {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isMaskFormatValid(editable.toString()));
                        showNonMessage(name, "");
                        checkDataInfo(editText, true);


                    } else {
                        Log.i("TAG", "afterTextChanged: " + editable.toString() + "  " + isMaskFormatValid(editable.toString()) + " editText : " + editText);
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtGateway)) {
                    if (isGatewayFormatValid(editable.toString())) {

                        showNonMessage(name, "");
                        checkDataInfo(editText, true);
                    } else {
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtDNS1)) {
                    if (isDNSValid(editable.toString())) {

                        showNonMessage(name, "");
                        checkDataInfo(editText, true);
                    } else {
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                if (editText.equals(edtDNS2)) {
                    // the secondary DNS may be left empty
                    if (isDNSValid(editable.toString()) || editable.toString().length() == 0) {

                        showNonMessage(name, "");
                        checkDataInfo(editText, true);
                    } else {
                        showErrorMessage(editText, name);
                        checkDataInfo(editText, false);

                    }
                }
                // Runs after every edit, whichever field changed, so the button follows the latest
                // flags and text.
                setBtn();


            }
        });
        // With an empty password, the end icon starts hidden.
        if (editText.equals(edtPassword)) {
            if (edtPassword.getText().toString().length() == 0) {
                layoutPassword.setEndIconVisible(false);

            }
            // The icon shows while the field has focus. On focus loss it hides only if the field
            // is still empty.
            edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        layoutPassword.setEndIconVisible(true);
                    } else {


                        if (edtPassword.getText().toString().length() == 0) {
                            layoutPassword.setEndIconVisible(false);
                        }
                    }

                }
            });
        }


        // Looks up the same view as btn, by the same id.
        final Button btn_save = findViewById(R.id.btn_save);
        edtPassword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter on key-down submits when the button is enabled, and posting defers the
                // click until the current key event is handled. Enter is consumed even when the
                // button is disabled; other keys return false and reach the field as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (btn_save.isEnabled()) {
                        btn_save.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_save.callOnClick();
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
        // DNS2 is the last static-IP field, so Enter here submits the same way as in the password
        // field.
        edtDNS2.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (btn_save.isEnabled()) {
                        btn_save.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_save.callOnClick();
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Stores a validation result in the flag that belongs to the given field; an EditText that
     * matches none of them changes no flag.
     */
    private void checkDataInfo(EditText editText, boolean check) {
        if (editText.equals(edtAccount)) {
            account = check;
        }
        if (editText.equals(edtPassword)) {
            password = check;
        }
        if (editText.equals(edtIp)) {
            ip = check;
        }
        if (editText.equals(edtMask)) {
            mask = check;
        }

        if (editText.equals(edtGateway)) {
            gateway = check;
        }

        if (editText.equals(edtDNS1)) {
            dns1 = check;
        }

        if (editText.equals(edtDNS2)) {
            dns2 = check;
        }
    }

    /**
     * Accepts 1 to 64 characters made of non-whitespace runs separated by whitespace. "my user"
     * passes; " user", "user " and "" fail, because the pattern needs a non-space character at
     * both ends.
     */
    private boolean isAccountFormatValid(String string) {

        Pattern trimPattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        boolean trimCheck = trimPattern.matcher(string).matches();


        return checklength(1, 64, string) && trimCheck;
    }

    /**
     * Both bounds are inclusive: with 1 and 64, a 64-character string passes and a 65-character
     * one fails.
     */
    private boolean checklength(int min, int max, String string) {

        if (min <= string.length() && string.length() <= max) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Applies the same rule as the account: 1 to 64 characters with no leading or trailing
     * whitespace.
     */
    private boolean isPasswordFormatValid(String string) {
        Pattern trimPattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        boolean trimCheck = trimPattern.matcher(string).matches();
        boolean isFormatValid = checklength(1, 64, string) && trimCheck;
        Log.i("TAG", "isFormatValid: " + isFormatValid);
        return isFormatValid;
    }

    private boolean isIpFormatValid(String string) {

        // accepts class A, B and C unicast addresses
        Pattern classAPattern = Pattern.compile("^([1-9]|[1-9][0-9]|1[0-1][0-9]|12[0-6])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classBPattern = Pattern.compile("^(12[8-9]|1[3-8][0-9]|19[0-1])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classCPattern = Pattern.compile("^(19[2-9]|2[0-1][0-9]|22[0-3])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");

        boolean isAClass = classAPattern.matcher(string).matches();
        boolean isBClass = classBPattern.matcher(string).matches();
        boolean isCclass = classCPattern.matcher(string).matches();

        // At most one pattern can match, since the first-octet ranges do not overlap.
        boolean isFormatValid = isAClass || isBClass || isCclass;
        Log.i("TAG", "isFormatValid: " + isFormatValid + "  " + string);
        return isFormatValid;
    }

    private boolean isMaskFormatValid(String string) {

        Pattern s = Pattern.compile("^(((255\\.){3}(255|254|252|248|240|224|192|128|0+))|((255\\.){2}(255|254|252|248|240|224|192|128|0+)\\.0)|((255\\.)(255|254|252|248|240|224|192|128|0+)(\\.0+){2})|((255|254|252|248|240|224|192|128|0+)(\\.0+){3}))$");
        return s.matcher(string).matches();
    }

    private boolean isGatewayFormatValid(String string) {
        Pattern classAPattern = Pattern.compile("^([1-9]|[1-9][0-9]|1[0-1][0-9]|12[0-6])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classBPattern = Pattern.compile("^(12[8-9]|1[3-8][0-9]|19[0-1])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classCPattern = Pattern.compile("^(19[2-9]|2[0-1][0-9]|22[0-3])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");

        boolean isAClass = classAPattern.matcher(string).matches();
        boolean isBClass = classBPattern.matcher(string).matches();
        boolean isCclass = classCPattern.matcher(string).matches();

        boolean isFormatValid = isAClass || isBClass || isCclass;
        Log.i("TAG", "isFormatValid: " + isFormatValid + "  " + string);
        return isFormatValid;
    }

    /**
     * DNS servers follow the same rule. An empty string fails here, so the DNS2 watcher and setBtn
     * each allow an empty secondary DNS on their own.
     */
    private boolean isDNSValid(String string) {
        Pattern classAPattern = Pattern.compile("^([1-9]|[1-9][0-9]|1[0-1][0-9]|12[0-6])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classBPattern = Pattern.compile("^(12[8-9]|1[3-8][0-9]|19[0-1])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");
        Pattern classCPattern = Pattern.compile("^(19[2-9]|2[0-1][0-9]|22[0-3])\\.((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){3}$");

        boolean isAClass = classAPattern.matcher(string).matches();
        boolean isBClass = classBPattern.matcher(string).matches();
        boolean isCclass = classCPattern.matcher(string).matches();

        boolean isFormatValid = isAClass || isBClass || isCclass;
        Log.i("TAG", "isFormatValid: " + isFormatValid + "  " + string);
        return isFormatValid;
    }


    /**
     * Binds every field and the save button. The clear-style end icon goes on each layout except
     * the password's, whose end icon checkEditFormat manages.
     */
    private void findViews() {


        layoutAccount = findViewById(R.id.layout_account);
        layoutPassword = findViewById(R.id.layout_password);
        layoutIp = findViewById(R.id.layout_ip);
        layoutMask = findViewById(R.id.layout_mask);
        layoutGateway = findViewById(R.id.layout_gateway);
        layoutDNS1 = findViewById(R.id.layout_dns1);
        layoutDNS2 = findViewById(R.id.layout_dns2);

        edtAccount = findViewById(R.id.edt_account);
        edtPassword = findViewById(R.id.edt_password);
        edtIp = findViewById(R.id.edt_ip);
        edtMask = findViewById(R.id.edt_mask);
        edtGateway = findViewById(R.id.edt_gateway);
        edtDNS1 = findViewById(R.id.edt_dns1);
        edtDNS2 = findViewById(R.id.edt_dns2);
        btn = findViewById(R.id.btn_save);

        layoutAccount.setEndIconDrawable(R.drawable.selector_btn_clear);
        layoutIp.setEndIconDrawable(R.drawable.selector_btn_clear);
        layoutMask.setEndIconDrawable(R.drawable.selector_btn_clear);
        layoutGateway.setEndIconDrawable(R.drawable.selector_btn_clear);
        layoutDNS1.setEndIconDrawable(R.drawable.selector_btn_clear);
        layoutDNS2.setEndIconDrawable(R.drawable.selector_btn_clear);



    }

    /**
     * Fills the spinner from types and, on selection, shows the section that type needs, hiding
     * both for DHCP. It then re-evaluates the button, because the required fields differ by type.
     */
    private void setSpinner() {


        spinner = findViewById(R.id.spinner);
        LinearLayout layoutPppoe = findViewById(R.id.layout_pppoe);
        LinearLayout layoutStatic = findViewById(R.id.layout_static);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text_style, types);
        adapter.setDropDownViewResource(R.layout.spinner_text_style);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // currentType is updated before setBtn runs, so the button rules follow the new
                // type.
                currentType = spinner.getSelectedItem().toString();
                if (spinner.getSelectedItem().toString().equals("DHCP")) {
                    layoutPppoe.setVisibility(View.GONE);
                    layoutStatic.setVisibility(View.GONE);
                    Log.i("TAG", "btn.getTop(): " + px2dip(ConnectTypeActivity.this, spinner.getHeight()));
                }
                if (spinner.getSelectedItem().toString().equals("PPPoE")) {
                    layoutPppoe.setVisibility(View.VISIBLE);
                    layoutStatic.setVisibility(View.GONE);
                    Log.i("TAG", "get height: " + px2dip(ConnectTypeActivity.this, layoutPppoe.getHeight()));

                }
                if (spinner.getSelectedItem().toString().equals("Static IP")) {
                    layoutStatic.setVisibility(View.VISIBLE);
                    layoutPppoe.setVisibility(View.GONE);
                    Log.i("TAG", "get height: " + px2dip(ConnectTypeActivity.this, layoutStatic.getHeight()));

                }

                setBtn();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection, the type falls back to DHCP and both field groups are hidden;
                // setBtn is not called on this path.
                currentType = "DHCP";
                layoutPppoe.setVisibility(View.GONE);
                layoutStatic.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Converts pixels to density-independent pixels and rounds to the nearest by adding 0.5 before
     * truncating: at density 2.0, 101 px gives 50.5 + 0.5 = 51.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Hooks keyboard panning onto the account and password fields and the first three static-IP
     * fields.
     */
    private void initEditText() {
        setEditTextAdjustPan(edtAccount);
        setEditTextAdjustPan(edtPassword);
        setEditTextAdjustPan(edtIp);
        setEditTextAdjustPan(edtMask);
        setEditTextAdjustPan(edtGateway);
    }

    /**
     * Whenever the field gains focus, viewAdjustPan is called; losing focus does nothing here.
     */
    private void setEditTextAdjustPan(EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewAdjustPan();
                }
            }
        });

    }

    @Override
    public void setSpinnerValue(String type) {

        Log.i("TAG1", "setSpinnerValue: " + type);
        Spinner spinner = findViewById(R.id.spinner);
        ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter();
        int spinnerPosition = myAdap.getPosition(type);
        Log.i("TAG1", "setSpinnerValue: " + spinnerPosition);

        spinner.setSelection(spinnerPosition);
    }

    @Override
    public void updatePPPoe(String account, String password) {
        // setText fires the watchers, so the loaded account and password are validated and their
        // flags set just as if they had been typed.
        edtAccount.setText(account);
        edtPassword.setText(password);

    }

    @Override
    public void updateStaticIp(String ip, String mask, String gateway, String dns1, String dns2) {
        // Each setText fires that field's watcher, which validates the loaded static-IP values and
        // refreshes the button.
        edtIp.setText(ip);
        edtMask.setText(mask);
        edtGateway.setText(gateway);
        edtDNS1.setText(dns1);
        edtDNS2.setText(dns2);

    }

    /**
     * The settings last reported for the router. hasChange compares the form against it, and it
     * stays null until setWanData runs.
     */
    private WanBean wanBean;
    @Override
    public void setWanData(WanBean wanBean) {
     this.wanBean =wanBean;




    }

    private void setupWan() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reports whether the form differs from wanBean. With no data yet it returns false, which
     * keeps every type's button disabled. A spinner label unlike wanBean.connectType is a change
     * on its own. For the same type, PPPoE compares account and password, static IP compares all
     * five fields, and DHCP has nothing to compare. Example: stored PPPoE with user "a" and form
     * PPPoE with user "b" gives true.
     */
    public boolean hasChange() {

        if(wanBean==null){
            return false;
        }

        if(!spinner.getSelectedItem().toString().equals(wanBean.connectType)){
            Log.i("TAG", spinner.getSelectedItem().toString()  +" hasChange: "+wanBean.connectType);

            return true;
        }else {
            if(spinner.getSelectedItem().toString().equals("PPPoE")){
                if(wanBean.username.equals(edtAccount.getText().toString())&&wanBean.password.equals(edtPassword.getText().toString()) ){
                    return false;
                }else {
                    return true;
                }
            }else if(spinner.getSelectedItem().toString().equals("Static IP")){
                if(wanBean.ip.equals(edtIp.getText().toString())&&
                        wanBean.submask.equals(edtMask.getText().toString())&&
                        wanBean.gateway.equals(edtGateway.getText().toString())&&
                        wanBean.dns.equals(edtDNS1.getText().toString())&&
                        wanBean.dns2.equals(edtDNS2.getText().toString())
                ){
                    return false;
                }else {
                    return true;
                }
            }else {
                return false;
            }


        }






    }
    /**
     * Adds a global layout listener that infers the soft keyboard from how much of the root view
     * lies below the visible window frame. While the keyboard is shown, it scrolls the constraint
     * layout so the msg view's bottom sits 32 px above the frame's bottom.
     */
    private void viewAdjustPan() {
        final ConstraintLayout layout = findViewById(R.id.view);
        TextView msg = findViewById(R.id.msg);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layout.getWindowVisibleDisplayFrame(r);
                int screenHeight = layout.getRootView().getHeight();
                // Height of the root view that lies below the visible frame.
                int heightDifference = screenHeight - r.bottom;

                // keyboard shown: scroll so the message stays visible
                if (heightDifference > screenHeight / 4) {
                    int[] positions = new int[2];
                    msg.getLocationInWindow(positions);
                    // Example: a 2000 px screen with a frame bottom of 1200 gives a difference of
                    // 800, above 500, so the layout pans. If msg ends at y 1300, heightVisible is
                    // 100 and the scroll is 132.
                    int heightVisible = positions[1] + msg.getHeight() - r.bottom;

                    int offset = 32;

                    int padding = heightVisible + offset;

                    layout.scrollTo(0, padding);
                } else {
                    // Once the hidden height is a quarter of the screen or less, the scroll
                    // returns to the top.
                    layout.scrollTo(0, 0);
                }
            }
        });
    }
}
