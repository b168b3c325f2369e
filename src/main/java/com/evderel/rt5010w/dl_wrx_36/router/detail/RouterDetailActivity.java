/*
 * Shows one router's details and lets the user turn SIM PIN protection on or off, acting as the
 * view that RouterDetailPresenter drives through IRouterDetailView. onCreate sets up the toolbar
 * and presenter, shows or hides the PIN row based on an optional intent extra, asks the presenter
 * to load router info, and then wires the click handlers. The presenter pushes its results back
 * through the update methods on the UI thread. Flipping the PIN switch opens a PIN entry dialog
 * whose OK button sends the request through the presenter; the router's reply either sets the
 * switch or opens a retry dialog. Tapping the name or a settings row starts another screen and
 * passes along the current name and, for the settings rows, the MAC.
 */
package com.evderel.rt5010w.dl_wrx_36.router.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.apn.ApnSettingActivity;
import com.evderel.rt5010w.dl_wrx_36.lan.LanStatusActivity;
import com.evderel.rt5010w.dl_wrx_36.router.changeName.ChangeRouterNameActivity;
import com.evderel.rt5010w.dl_wrx_36.router.wanSettings.WanSettingsActivity;
import com.evderel.rt5010w.helper.BaseProgressBar;

public class RouterDetailActivity extends AppCompatActivity implements IRouterDetailView {
    /**
     * Shared by the timeout, access-error and message dialogs; the two PIN dialogs build their own
     * builders.
     */
    private AlertDialog.Builder builder;
    private RouterDetailPresenter presenter;
    private BaseProgressBar progressbar;
    /**
     * Static, so the last known PIN switch state outlives this activity instance and is shared by
     * every instance; true means protection is on.
     */
    private static boolean isSwitchOn;
    private TextView txtRouterName;
    private Switch pinSwitch;
    private String switchStatus;
    /**
     * Name and MAC from the latest router info, attached as extras when other screens are opened;
     * both stay null until the presenter's first update arrives.
     */
    private String currentName;
    private String currentMac;
    /**
     * Intent extra key; "enable" or "disable" shows the PIN row with the switch set to match, and
     * any other value hides the row.
     */
    public static final String PIN_STATUS = "pinStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_detail1);
        initToolbar();
        builder = new AlertDialog.Builder(this);
        presenter = new RouterDetailPresenter(this, getApplicationContext());

        // Both branches reach simPinLayout, the only place pinSwitch is assigned, so this has to
        // run before setPinSwitchClickListener uses the switch.
        if (null != getIntent().getStringExtra(PIN_STATUS)) {
            updatePinStatus(getIntent().getStringExtra(PIN_STATUS));
        } else {
            simPinLayout(false);
        }
        // onResume also calls this, so on first start router info is requested from both places.
        presenter.onResume();
        setPinSwitchClickListener();
        // Assigns txtRouterName, which updateRouterName writes to when the presenter delivers the
        // name.
        setChangeNameClickLisener();
        setsettingsClickLisener();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon closes this screen.
                finish();
            }
        });
    }

    /**
     * Each settings row opens its screen with the current name and MAC as extras and the same
     * slide animation; this activity stays on the back stack underneath.
     */
    private void setsettingsClickLisener() {
        findViewById(R.id.layout_apn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ApnSettingActivity.class, false, false, currentName, currentMac);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

        findViewById(R.id.layout_wan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(WanSettingsActivity.class, false, false, currentName, currentMac);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

        findViewById(R.id.layout_lan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(LanStatusActivity.class, false, false, currentName, currentMac);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    /**
     * The name text and the pen icon both open the rename screen, which gets only the name extra
     * from the public goToActivity.
     */
    private void setChangeNameClickLisener() {
        ImageView imgPan = findViewById(R.id.img_pan);
        txtRouterName = (TextView) findViewById(R.id.txt_router_name);

        txtRouterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ChangeRouterNameActivity.class, false, false);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

        imgPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ChangeRouterNameActivity.class, false, false);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    private void setPinSwitchClickListener() {
        // By the time this listener runs, the Switch has already flipped itself, so the dialog is
        // opened with the stored isSwitchOn state instead; Cancel later puts the Switch back.
        pinSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("dialog - on & off", "onClick : 2 , isSwitchOn : " + isSwitchOn);
                showPinDialog(isSwitchOn);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void showProgress() {
        // Creates the progress dialog lazily on first use.
        if (progressbar == null) {
            progressbar = new BaseProgressBar(this);
        }

        // Skips showing while the activity is finishing or while the dialog is already visible, so
        // repeated calls do not show it twice.
        if (!isFinishing() && !progressbar.isShowing()) {
            progressbar.show();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressbar != null) {
            progressbar.dismiss();
        }
    }

    @Override
    public void goToActivity(Class<?> toActivity, boolean needFinish, boolean clearTask) {
        Intent intent = new Intent(this, toActivity);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("name", currentName);
        startActivity(intent);
        if (needFinish) {
            finish();
        }
    }


    /**
     * Same as the public version, but it also attaches the MAC extra; used by the settings rows.
     */
    private void goToActivity(Class<?> toActivity, boolean needFinish, boolean clearTask, String name, String mac) {
        Intent intent = new Intent(this, toActivity);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("name", name);
        intent.putExtra("mac", mac);
        startActivity(intent);
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void showTimeoutDialog() {
        // The shared builder keeps earlier settings, so they carry into this dialog too.
        builder.setMessage(getResources().getString(R.string.timeout_msg))
                .setTitle(getResources().getString(R.string.timeout_title))
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void showAccessErrorDialog() {
        // Same pattern as the timeout dialog, with the access-error texts and a plain OK button.
        builder.setMessage(getResources().getString(R.string.access_error_tip))
                .setTitle(getResources().getString(R.string.access_error_title))
                .setPositiveButton("OK", null)
                .show();
    }


    //是否开启pin锁保护
    private void simPinLayout(boolean isOpen) {
        // Every path through onCreate calls this method, so pinSwitch is set before any listener
        // or update touches it.
        pinSwitch = (Switch) findViewById(R.id.sim_switch);
        TextView simPin = findViewById(R.id.txt_sim_pin);
        View view = findViewById(R.id.view3);

        // The label, divider and switch are shown or hidden together.
        if (isOpen) {
            simPin.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            pinSwitch.setVisibility(View.VISIBLE);
        } else {
            simPin.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            pinSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Called once from onCreate with the PIN_STATUS extra, which the caller has already checked
     * for null.
     */
    private void updatePinStatus(String pinStatus) {
        // "NULL" means the router reports no SIM PIN support; any value other than "enable" or
        // "disable" hides the row the same way.
        if (!pinStatus.equals("enable") && !pinStatus.equals("disable")) {
            simPinLayout(false);
            return;
        }

        if (pinStatus.equals("enable")) {
            Log.i("dialog", "set pin status : 1");
            simPinLayout(true);
            isSwitchOn = true;
        }

        if (pinStatus.equals("disable")) {
            simPinLayout(true);
            isSwitchOn = false;
            Log.i("dialog_onOff", "set pin protect : 1");
        }
        // Reached only for "enable" or "disable", so the row is visible at this point and the
        // switch mirrors isSwitchOn.
        pinSwitch.setChecked(isSwitchOn);
    }

    /**
     * Any value other than "enable" turns the switch off. The presenter passes the value it just
     * requested once the router accepts it.
     */
    @Override
    public void setPinStatus(String pinProtect) {
        Log.i("dialog - on & off", "set pin_status : 7");
        if (pinProtect.equals("enable")) {
            isSwitchOn = true;
        } else {
            isSwitchOn = false;
        }
        pinSwitch.setChecked(isSwitchOn);
    }

    //pin码保护
    private void showPinDialog(boolean pinStatus) {
        // Re-syncs the static state with the state this dialog was opened for, which is the state
        // before the user's toggle.
        isSwitchOn = pinStatus;
        Log.i("dialog - on & off", "show pin_dialog : 2");

        // The dialog uses a custom layout holding the PIN field edt_sim.
        final View customizeView = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        final EditText edtSim = customizeView.findViewById(R.id.edt_sim);
        // A local builder shadows the shared field, so this dialog's view, buttons and
        // setCancelable(false) stay off the shared one.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Not cancelable, so the user has to pick a button, and either choice settles the switch.
        builder.setTitle(getString(R.string.unlock_sim_card_title))
                .setView(customizeView)
                .setCancelable(false)
                .setMessage(getString(R.string.unlock_sim_card_msg))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores the switch to its state before the click, undoing the Switch's
                        // own toggle.
                        pinSwitch.setChecked(pinStatus);
                        dialog.dismiss();
                        Log.i("dialog - on & off", "btn_cancel : 4");
                    }
                }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the PIN entered in the field.
                String pinCode = edtSim.getText().toString();
                Log.i("dialog - on & off", "btn_password : 4");
                // Passes the state before the toggle; the presenter inverts it to form the
                // requested value. The dialog closes by default after OK, and the switch changes
                // only when the router replies.
                presenter.setPinProtect(pinStatus, pinCode);
            }
        });

        final AlertDialog pinDialog = builder.create();
        pinDialog.show();
        // Dialog buttons are available only once the dialog is shown, so OK is disabled here and
        // then kept in step by the text watcher below.
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        edtSim.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK turns on once at least 4 characters are entered and turns off again if the
                // text drops below 4. Example: "123" leaves it off, and "1234" enables it.
                if (edtSim.getText().length() < 4) {
                    pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }


    @Override
    public void showDialog(String errorTitle, String errorMessage) {
        Log.i("dialog", "show dialog");
        builder.setMessage(errorMessage)
                .setTitle(errorTitle)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Log.i("dialog", "dialog dismiss.");
                    }
                })
                .show();
    }

    @Override
    public void showIncorrectSimDialog(String pinStatus) {
        Log.i("dialog", "show incorrect sim dialog : 8");

        // status is the switch state before the failed request, rebuilt by the presenter from its
        // pinStatus field.
        final boolean status = pinStatus.equals("enable") ? true : false;

        // A separate builder is used, so these buttons and setCancelable(false) do not stay on the
        // shared builder for later dialogs.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getString(R.string.incorrect_sim_pin_title))
                .setMessage(getString(R.string.incorrect_sim_pin_msg))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel returns the switch to its state before the click.
                        pinSwitch.setChecked(status);
                        Log.i("dialog", "incorrect sim dialog dismiss. 9 ");
                    }
                })
                .setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Try again reopens the PIN dialog for the same change, so the same value
                        // is requested again.
                        showPinDialog(status);
                        Log.i("dialog", "incorrect sim dialog_ok. 9 ");
                    }
                }).show();
    }

    @Override
    public void updateRouterName(String RouterName) {
        // txtRouterName must already be assigned by setChangeNameClickLisener; the name is also
        // kept for the extras passed to the screens opened from here.
        txtRouterName.setText(RouterName);
        currentName = RouterName;
    }


    //Rx数据下行
    @Override
    public void updateDownload(String txtDown_string, String downUnit) {
        // Views are looked up on every call rather than cached in fields.
        TextView txtDown = findViewById(R.id.txt_down);
        TextView txtDown_unit = findViewById(R.id.down_unit);
        ConstraintLayout layoutTxRx = findViewById(R.id.layout_txrx);

        // Download and upload share layout_txrx, so "NULL" on either one hides the whole row, and
        // a later valid value on the other shows it again.
        if (txtDown_string.equals("NULL")) {
            layoutTxRx.setVisibility(View.GONE);
            return;
        }

        updateTxRx(layoutTxRx, txtDown, txtDown_unit, txtDown_string, downUnit);
    }

    /**
     * Left-pads the value to five characters with grey zeros so the digits line up; the
     * presenter's one-decimal format always yields at least three characters for non-negative
     * numbers. Example: "12.0" is shown as "012.0" with the first zero grey. A value shorter than
     * three characters leaves the old text in place.
     */
    private void updateTxRx(ConstraintLayout layoutTxRx, TextView txtDown, TextView txtDown_unit, String txtDown_string, String downUnit) {
        layoutTxRx.setVisibility(View.VISIBLE);
        txtDown_unit.setText(downUnit);
        //5  123.4, or longer such as 1234.5
        if (txtDown_string.length() >= 5) {
            txtDown.setText(txtDown_string);
        }
        //4  23.4
        if (txtDown_string.length() == 4) {
            SpannableStringBuilder builder = new SpannableStringBuilder("0" + txtDown_string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.Grey));
            builder.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtDown.setText(builder);
        }
        //3 3.4
        if (txtDown_string.length() == 3) {
            // Example: "3.4" becomes "003.4", with the span covering the two added zeros.
            SpannableStringBuilder builder = new SpannableStringBuilder("00" + txtDown_string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.Grey));
            builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtDown.setText(builder);
        }
    }

    //Tx数据上行
    @Override
    public void updateUpload(String txtUp_string, String upUnit) {
        TextView txtUp = findViewById(R.id.txt_up);
        TextView txtUp_unit = findViewById(R.id.up_unit);
        ConstraintLayout layoutTxRx = findViewById(R.id.layout_txrx);

        // The presenter sends the upload value after the download value, so a "NULL" upload hides
        // the row even if the download value was valid.
        if (txtUp_string.equals("NULL")) {
            layoutTxRx.setVisibility(View.GONE);
            return;
        }

        updateTxRx(layoutTxRx, txtUp, txtUp_unit, txtUp_string, upUnit);
    }

    @Override
    public void updateCpu(int cpu) {
        // -2 hides the top block. Any other value is shown as a percent and as the bar's progress.
        // CPU and memory share layout_top, so -2 from either one hides both.
        if (cpu == -2) {
            findViewById(R.id.layout_top).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
            TextView cpuPercent = findViewById(R.id.cpu_percent);
            ProgressBar cpuProgress = findViewById(R.id.cpu_progress);
            cpuPercent.setText(cpu + "%");
            cpuProgress.setProgress(cpu);
        }
    }

    @Override
    public void updateMemory(int memory) {
        // Same rule as updateCpu, for the memory figures in the same block.
        if (memory == -2) {
            findViewById(R.id.layout_top).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
            TextView memoryPercent = findViewById(R.id.memory_percent);
            ProgressBar memoryProgress = findViewById(R.id.memory_progress);
            memoryPercent.setText(memory + "%");
            memoryProgress.setProgress(memory);
        }
    }

    @Override
    public void updateMac(String currentMac) {
        // Stored before the "NULL" check, so the settings screens receive "NULL" as the MAC extra
        // when the router reports none.
        this.currentMac = currentMac;
        if (currentMac.equals("NULL")) {
            // The label, value and divider are hidden together.
            findViewById(R.id.ip).setVisibility(View.GONE);
            findViewById(R.id.txt_mac).setVisibility(View.GONE);
            findViewById(R.id.view4).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.ip).setVisibility(View.VISIBLE);
        findViewById(R.id.view4).setVisibility(View.VISIBLE);
        TextView txtMac = findViewById(R.id.txt_mac);
        txtMac.setVisibility(View.VISIBLE);
        txtMac.setText(currentMac);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // runOnUiThread runs the task immediately when called on the UI thread and otherwise posts
        // it to that thread.
        runOnUiThread(runnable);
    }


}
