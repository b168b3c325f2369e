/*
 * Lets the user pick DHCP, PPPoE or static IP from a spinner and shows only the fields that type
 * needs. The spinner listener and one TextWatcher shared by all seven fields both call
 * checkFields, so field errors and the Save state follow each change. Save hands the fields of the
 * selected type to InternetConnectionPresenter, which reports back through showDialog.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

/**
 * Setup step that picks how the router reaches the internet (DHCP, PPPoE or static IP), with the
 * field rules of the WAN settings screen. The presenter then waits for "Online" and moves on.
 */
public class InternetConnectionActivity extends ScanBaseActivity implements IInternetConnectionView {

    /**
     * The array order fixes the positions the code tests: 0 is DHCP, 1 is PPPoE and 2 is static.
     */
    private static final String[] types = {"DHCP", "PPPoE", "Static IP"};
    // 1-64 characters, no leading or trailing space
    private static final Pattern ACCOUNT = Pattern.compile("^(?=.{1,64}$)[^\\s]+(\\s+[^\\s]+)*$");
    // class A, B or C unicast address
    private static final Pattern IP = Pattern.compile("^([1-9]|[1-9][0-9]|1[01][0-9]|12[0-6]|12[89]|1[3-9][0-9]|2[01][0-9]|22[0-3])(\\.(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)){3}$");
    private static final Pattern MASK = Pattern.compile("^(((255\\.){3}(255|254|252|248|240|224|192|128|0+))|((255\\.){2}(255|254|252|248|240|224|192|128|0+)\\.0)|((255\\.)(255|254|252|248|240|224|192|128|0+)(\\.0+){2})|((255|254|252|248|240|224|192|128|0+)(\\.0+){3}))$");

    private InternetConnectionPresenter presenter;
    private Spinner spinner;
    private Button btnSave;
    private TextInputLayout layoutAccount, layoutPassword, layoutIp, layoutMask, layoutGateway, layoutDNS1, layoutDNS2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_connection);
        initErrorHandler(this);
        setToolBarWithNoBack(this);
        setToolBarTitle(this, "Internet connection");
        // Built on the main thread: the presenter creates its Handler in a field initializer.
        presenter = new InternetConnectionPresenter(this, getApplicationContext());

        layoutAccount = findViewById(R.id.layout_account);
        layoutPassword = findViewById(R.id.layout_password);
        layoutIp = findViewById(R.id.layout_ip);
        layoutMask = findViewById(R.id.layout_mask);
        layoutGateway = findViewById(R.id.layout_gateway);
        layoutDNS1 = findViewById(R.id.layout_dns1);
        layoutDNS2 = findViewById(R.id.layout_dns2);
        btnSave = findViewById(R.id.btn_save);
        LinearLayout layoutPppoe = findViewById(R.id.layout_pppoe);
        LinearLayout layoutStatic = findViewById(R.id.layout_static);

        spinner = findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text_style, types);
        adapter.setDropDownViewResource(R.layout.spinner_text_style);
        spinner.setAdapter(adapter);
        // onItemSelected also runs for the spinner's first selection once it is laid out, which
        // sets the starting visibility and Save state.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 hides both groups; hidden fields keep their text, but checkFields
                // ignores them.
                layoutPppoe.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                layoutStatic.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
                checkFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFields();
            }
        };
        // Edits in a hidden group still call checkFields, which then tests only the selected type.
        for (TextInputLayout layout : new TextInputLayout[]{layoutAccount, layoutPassword, layoutIp, layoutMask, layoutGateway, layoutDNS1, layoutDNS2}) {
            layout.getEditText().addTextChangedListener(watcher);
        }

        btnSave.setOnClickListener(v -> {
            // Position 0, and any value other than 1 or 2, falls to default and sets DHCP.
            switch (spinner.getSelectedItemPosition()) {
                case 1:
                    presenter.setPppoe(text(layoutAccount), text(layoutPassword));
                    break;
                case 2:
                    // Same order as ConnectTypeActivity: DNS before gateway (see setCurrentDataWanTypeStatic).
                    presenter.setStatic(text(layoutIp), text(layoutMask), text(layoutDNS1), text(layoutDNS2), text(layoutGateway));
                    break;
                default:
                    presenter.setDhcp();
            }
        });
    }

    /**
     * Enables Save only while every field of the chosen type is valid; DNS2 may stay empty.
     */
    private void checkFields() {
        boolean valid = true;
        if (spinner.getSelectedItemPosition() == 1) {
            // The single & evaluates both checks, so each field's error is refreshed even when the
            // first one fails; && would leave a stale error on the second. Password uses the
            // ACCOUNT pattern too: "a b" passes and " ab" fails. With DHCP selected, valid stays
            // true.
            valid = check(layoutAccount, ACCOUNT, "Invalid Account") & check(layoutPassword, ACCOUNT, "Invalid Password");
        } else if (spinner.getSelectedItemPosition() == 2) {
            // DNS2's check runs first inside the parentheses, so its error is refreshed. An empty
            // DNS2 fails the pattern but shows no error, and the isEmpty test then accepts it.
            valid = check(layoutIp, IP, "Invalid IP Address") & check(layoutMask, MASK, "Invalid Subnet mask")
                    & check(layoutGateway, IP, "Invalid Gateway") & check(layoutDNS1, IP, "Invalid DNS")
                    & (check(layoutDNS2, IP, "Invalid DNS") || text(layoutDNS2).isEmpty());
        }
        btnSave.setEnabled(valid);
    }

    private boolean check(TextInputLayout layout, Pattern pattern, String error) {
        boolean valid = pattern.matcher(text(layout)).matches();
        // An empty field returns false yet shows no error, so Save stays disabled without a
        // message until the user types.
        layout.setError(valid || text(layout).isEmpty() ? null : error);
        return valid;
    }

    private String text(TextInputLayout layout) {
        return layout.getEditText().getText().toString();
    }

    @Override
    public void showDialog(String title, String message) {
        showErrorDialog(title, message);
    }
}
