/*
 * Shows a router's Wi-Fi setup as a combined main network section, separate 2.4G and 5G sections
 * and a band steering switch, and lets the user open an edit screen for any of them. A presenter
 * fetched through getInstance() feeds data in through the view-interface setters, which store the
 * network beans and radio flags in fields. setupPageView then reads those fields to choose which
 * sections and explanation text to show, and fills in the SSIDs and passwords. Flipping the switch
 * asks for confirmation before the presenter applies it; cancelling reverts the switch. Click
 * handling exists only after setupOnClick runs on a created view, because addLayoutListener
 * returns early without one and is the only place that enables the switch.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiprimary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiBean;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainPresenter;
import com.evderel.rt5010w.dl_wrx_36.wifisetting.WifiSettingActivity;
import com.evderel.rt5010w.helper.BaseFragment;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;

import java.util.ArrayList;

public class WifiPrimaryFragment extends BaseFragment implements IWifiPrimaryFragmentView {
    private static final String TAG = "WifiPrimaryFragment";

    /**
     * Beans for the three networks, all null until the presenter calls the matching setter; the
     * click listeners and setupPageView read them later.
     */
    private WifiBean wifi_main;
    private WifiBean wifi_2_4G;
    private WifiBean wifi_5G;
    /**
     * Tri-state radio flags: null means not yet reported and skips the override checks; false
     * forces that band's section hidden.
     */
    private Boolean total_radio_2_4G;
    private Boolean total_radio_5G;

    private SwitchCompat bandSteeringSwitch;
    /**
     * One builder is reused for every reload dialog, so showReloadConfirm sets the title, message
     * and both buttons again on each call.
     */
    private AlertDialog.Builder builder;
    private AlertDialog errorDialog;
    private AlertDialog reloadDialog;

    /**
     * Appended to by setWifiData and emptied on every onResume, so it holds only what arrived
     * since the fragment last resumed.
     */
    private ArrayList<WifiBean> wifiData = new ArrayList<>();
    /**
     * A single bundle is reused for every section tap; putWifiDataIntoBundle clears and refills it
     * before each launch.
     */
    private Bundle bundle_about_wifi = new Bundle();
    private BaseProgressBar progressBar;
    private BaseProgressBar applyProgressBar;

    private WifiSettingProgressBar countDownProgressBar;

    /**
     * Mirrored into the presenter whenever it changes, so the presenter knows whether the
     * countdown dialog is running.
     */
    private Boolean isCounting = false;
    private WifiMainPresenter wifiMainPresenter;

    private MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("!!!_WifiPrimaryFragment", "onCreate()");
    }

    @Override
    public void setupOnClick() {
        addLayoutListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wifisetting_primary, container,
                false);
        wifiMainPresenter = com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainPresenter.getInstance();
        builder = new AlertDialog.Builder(getContext());

        app = (MyApplication) getActivity().getApplication();


        initializeErrorDialog();

        bandSteeringSwitch = (SwitchCompat) view.findViewById(R.id.switch_band_steering);
        // Disabled until addLayoutListener attaches its click handler, so the user cannot flip
        // band steering before a confirmation path exists.
        bandSteeringSwitch.setEnabled(false);

        TextView txt_pwd_main = view.findViewById(R.id.txt_password_main);
        ImageView img_ic_showpwd_main = view.findViewById(R.id.ic_showpwd_main);
        // Passwords start masked; the toggle below compares against this exact input type value.
        txt_pwd_main.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        View showPWDBtn_main = view.findViewById(R.id.view_showpwd_main);
        showPWDBtn_main.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Masked becomes TYPE_NULL, which shows plain text and wraps long values once
            // single-line is turned off. After that, getInputType no longer equals the masked
            // value, so the next tap takes the else branch and masks the field again.
            if (txt_pwd_main.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
              txt_pwd_main.setInputType(InputType.TYPE_NULL);
              txt_pwd_main.setSingleLine(false);
              img_ic_showpwd_main.setImageResource(R.drawable.ic_input_eye_off);
            } else {
              txt_pwd_main.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
              img_ic_showpwd_main.setImageResource(R.drawable.ic_inpuit_eye_on);
            }
          }
        });

        TextView txt_pwd_2_4G = view.findViewById(R.id.txt_password_2_4G);
        ImageView img_ic_showpwd_24G = view.findViewById(R.id.ic_showpwd_24G);
        txt_pwd_2_4G.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        View showPWDBtn_24G = view.findViewById(R.id.view_showpwd_2_4g);
        // Same show/hide toggle as the main password, for the 2.4G field.
        showPWDBtn_24G.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (txt_pwd_2_4G.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
              txt_pwd_2_4G.setInputType(InputType.TYPE_NULL);
              txt_pwd_2_4G.setSingleLine(false);
              img_ic_showpwd_24G.setImageResource(R.drawable.ic_input_eye_off);
            } else {
              txt_pwd_2_4G.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
              img_ic_showpwd_24G.setImageResource(R.drawable.ic_inpuit_eye_on);
            }
          }
        });

        TextView txt_pwd_5G = view.findViewById(R.id.txt_password_5G);
        ImageView img_ic_showpwd_5G = view.findViewById(R.id.ic_showpwd_5G);
        txt_pwd_5G.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        View showpwdBtn_5g = view.findViewById(R.id.view_showpwd_5g);
        // Same show/hide toggle as the main password, for the 5G field.
        showpwdBtn_5g.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (txt_pwd_5G.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
              txt_pwd_5G.setInputType(InputType.TYPE_NULL);
              txt_pwd_5G.setSingleLine(false);
              img_ic_showpwd_5G.setImageResource(R.drawable.ic_input_eye_off);
            } else {
              txt_pwd_5G.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
              img_ic_showpwd_5G.setImageResource(R.drawable.ic_inpuit_eye_on);
            }
          }
        });
        return view;
    }

    /**
     * paramValue is the switch's new state, "enabled" or "disabled". OK sends it to the presenter.
     * Cancel undoes the flip: for example, "enabled" then Cancel calls setBandSteering(false),
     * which unchecks the switch and brings back the per-band sections, and setupPageView then
     * recomputes the rest of the layout.
     */
    private void showReloadConfirm(String paramValue) {
        final String enabled = paramValue;
        // Not cancelable, so the dialog ends only through OK or Cancel, and the switch is always
        // either applied or reverted.
        builder.setCancelable(false);
        builder.setTitle("Notice");
        builder.setMessage("Changing the WiFi settings will make you lose the current connection.");
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                wifiMainPresenter.setBandSteeringEnable(enabled);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setBandSteering(!(enabled.equals("enabled")));
                setupPageView();
        }});
        reloadDialog = builder.create();
        if(reloadDialog.isShowing()){
            reloadDialog.dismiss();
        }
        reloadDialog.show();
    }

    /**
     * Inverted on purpose: the argument is the band steering state, and steering on hides the
     * per-band section.
     */
    private void setVisibility_2_4G(Boolean paramValue) {
        if (getView() == null) return;

        ConstraintLayout wifi24G = getView().findViewById(R.id.layout_wifi_2_4G);
        if (paramValue){
            wifi24G.setVisibility(View.GONE);
        } else {
            wifi24G.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibility_5G(Boolean paramValue) {
        if (getView() == null) return;

        ConstraintLayout wifi5G = getView().findViewById(R.id.layout_wifi_5G);
        if (paramValue){
            wifi5G.setVisibility(View.GONE);
        } else {
            wifi5G.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opposite of the band helpers: steering on shows the combined main section.
     */
    private void setVisibility_main(Boolean paramValue) {
        if (getView() == null) return;

        ConstraintLayout wifiMain = getView().findViewById(R.id.layout_wifi_main);
        if (paramValue){
            wifiMain.setVisibility(View.VISIBLE);
        } else {
            wifiMain.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the switch, then arranges the sections. If neither band bean reports an enabled flag,
     * both band sections follow steering. Otherwise only enabled bands follow it, and a disabled
     * band keeps whatever setupPageView set. A total-radio flag of false then forces that band
     * hidden. Example: steering false with total_radio_5G false leaves 2.4G visible, 5G hidden and
     * main hidden.
     */
    @Override
    public void setBandSteering(Boolean paramValue) {
        if (getView() == null) return;

        SwitchCompat bandSteering = getView().findViewById(R.id.switch_band_steering);
        bandSteering.setChecked(paramValue);
        if (wifi_2_4G.enabled == null && wifi_5G.enabled == null) {
            setVisibility_2_4G(paramValue);
            setVisibility_5G(paramValue);
        } else {
            if (wifi_2_4G != null && wifi_2_4G.isEnabled()) {
                setVisibility_2_4G(paramValue);
            }
            if (wifi_5G != null && wifi_5G.isEnabled()) {
                setVisibility_5G(paramValue);
            }
            if (total_radio_2_4G != null && total_radio_5G != null) {
                Log.i(TAG, "setBandSteering: total2_4G :" + total_radio_2_4G);
                if (!total_radio_2_4G) {
                    setVisibility_2_4G(true);
                }
                if (!total_radio_5G) {
                    setVisibility_5G(true);
                }
            }
        }

        // Done last and unconditionally, so the main section always matches the steering state
        // whatever happened to the band sections.
        setVisibility_main(paramValue);
    }

    @Override
    public void setBandSteeringVisible(boolean paramValue) {
        if (getView() == null) return;

        ConstraintLayout switchConstraintLayout = getView().findViewById(R.id.layout_band_steering);
        if (paramValue){
            switchConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            switchConstraintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBandAndChannelVisible(boolean paramValue) {
        if (getView() == null) return;

        ConstraintLayout constraintLayout = getView().findViewById(R.id.layout_band_and_channel);
        if (paramValue){
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the switch itself rather than a field; setupPageView passes this back into
     * setBandSteering to reapply the current state after it rearranges sections.
     */
    @Override
    public boolean isbandSteering() {
        if (getView() == null) return false;

        SwitchCompat bandSteering = getView().findViewById(R.id.switch_band_steering);
        return bandSteering.isChecked();
    }

    @Override
    public void setBandwidth2_4G(String paramValue) {
        if (getView() == null) return;

        TextView bandwidth24G = getView().findViewById(R.id.txt_bandwith_2_4G);
        bandwidth24G.setText(paramValue);
    }

    @Override
    public void setBandwidth5G(String paramValue) {
        if (getView() == null) return;

        TextView bandwidth5G = getView().findViewById(R.id.txt_bandwith_5G);
        bandwidth5G.setText(paramValue);
    }

    @Override
    public void setChannel2_4G(String paramValue) {
        if (getView() == null) return;

        TextView channel24G = getView().findViewById(R.id.txt_channel_2_4G);
        channel24G.setText(paramValue);
    }

    @Override
    public void setChannel5G(String paramValue) {
        if (getView() == null) return;

        TextView channel5G = getView().findViewById(R.id.txt_channel_5G);
        channel5G.setText(paramValue);
    }

    /**
     * Unlike the 2.4G and 5G setters, this one writes its text fields right away. The bean is
     * stored only when a view exists.
     */
    @Override
    public void setMainWifi(WifiBean paramValue) {
        if (getView() == null) return;

        TextView ssid = getView().findViewById(R.id.txt_networkname_main);
        ssid.setText(paramValue.getSsid());

        TextView password = getView().findViewById(R.id.txt_password_main);
        password.setText(paramValue.getPassword());

        this.wifi_main = paramValue;
    }

    @Override
    public void set2_4G_Wifi(WifiBean paramValue) {
        if (getView() == null) return;

        // The 2.4G credentials are also copied into the application object. With no view, nothing
        // is stored or copied.
        app.password = paramValue.getPassword();
        app.ssid = paramValue.getSsid();
        this.wifi_2_4G = paramValue;
    }

    /**
     * Stored even without a view, so these flags can arrive before the layout exists and still
     * take effect in the next setupPageView or setBandSteering.
     */
    @Override
    public void setTotalRadio_Wifi2_4G(Boolean paramValue) {
        this.total_radio_2_4G = paramValue;
    }

    @Override
    public void setTotalRadio_Wifi5G(Boolean paramValue) {
        this.total_radio_5G = paramValue;
    }

    @Override
    public void set5G_Wifi(WifiBean paramValue) {
        if (getView() == null) return;

        this.wifi_5G = paramValue;
    }

    /**
     * Needs both set2_4G_Wifi and set5G_Wifi to have run first, since both beans are dereferenced.
     * When both enabled flags are known, the branch is chosen by which radios are on. If both are
     * off, no branch matches and visibility stays as it was.
     */
    @Override
    public void setupPageView() {
        if (getView() == null) return;

        TextView description = getView().findViewById(R.id.txt_radio_status_description);
        if (wifi_2_4G.enabled != null && wifi_5G.enabled != null) {
          if (wifi_2_4G.isEnabled() && wifi_5G.isEnabled()){
              getView().findViewById(R.id.layout_band_steering).setVisibility(View.VISIBLE);
              getView().findViewById(R.id.layout_wifi_2_4G).setVisibility(View.VISIBLE);
              getView().findViewById(R.id.layout_wifi_5G).setVisibility(View.VISIBLE);
              getView().findViewById(R.id.txt_radio_status_description).setVisibility(View.GONE);
          } else if (!wifi_2_4G.isEnabled() && wifi_5G.isEnabled()) {
              getView().findViewById(R.id.layout_band_steering).setVisibility(View.GONE);
              getView().findViewById(R.id.layout_wifi_2_4G).setVisibility(View.GONE);
              // With only 5G on, band steering is impossible, so its row and the 2.4G section are
              // hidden and the explanation is shown instead.
              description.setText("To enable the 2.4G network or band steering, log in to your Northwind router with a web browser first. Then, enable the 2.4G network.");
              description.setVisibility(View.VISIBLE);
          } else if (wifi_2_4G.isEnabled() && ! wifi_5G.isEnabled()) {
              getView().findViewById(R.id.layout_band_steering).setVisibility(View.GONE);
              getView().findViewById(R.id.layout_wifi_5G).setVisibility(View.GONE);
              getView().findViewById(R.id.txt_radio_status_description).setVisibility(View.GONE);
              description.setText("To enable the 5G network or band steering, log in to your Northwind router with a web browser first. Then, enable the 5G network.");
              description.setVisibility(View.VISIBLE);
          }

            // The total-radio flags override the per-network choice above. If both are false, the
            // 5G explanation is written last and is the one left showing.
            if(total_radio_2_4G != null && total_radio_5G != null) {
                if (!total_radio_2_4G) {
                    getView().findViewById(R.id.layout_band_steering).setVisibility(View.GONE);
                    getView().findViewById(R.id.layout_wifi_2_4G).setVisibility(View.GONE);
                    description.setText("To enable the 2.4G network or band steering, log in to your Northwind router with a web browser first. Then, enable the 2.4G network.");
                    description.setVisibility(View.VISIBLE);
                }
                if (!total_radio_5G) {
                    getView().findViewById(R.id.layout_band_steering).setVisibility(View.GONE);
                    getView().findViewById(R.id.layout_wifi_5G).setVisibility(View.GONE);
                    getView().findViewById(R.id.txt_radio_status_description).setVisibility(View.GONE);
                    description.setText("To enable the 5G network or band steering, log in to your Northwind router with a web browser first. Then, enable the 5G network.");
                    description.setVisibility(View.VISIBLE);
                }
            }
            TextView ssid_2_4g = getView().findViewById(R.id.txt_networkname_2_4G);
            ssid_2_4g.setText(wifi_2_4G.getSsid());
            TextView password_2_4g = getView().findViewById(R.id.txt_password_2_4G);
            password_2_4g.setText(wifi_2_4G.getPassword());
            TextView ssid_5G = getView().findViewById(R.id.txt_networkname_5G);
            ssid_5G.setText(wifi_5G.getSsid());
            TextView password_5g = getView().findViewById(R.id.txt_password_5G);
            password_5g.setText(wifi_5G.getPassword());
            // Reapplies the switch state, which may hide band sections again when steering is on.
            setBandSteering(isbandSteering());
        } else {
            // With the enabled flags unknown, every section is shown first; the setBandSteering
            // call below then trims the layout to match the switch.
            getView().findViewById(R.id.layout_band_steering).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.layout_wifi_2_4G).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.layout_wifi_5G).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.txt_radio_status_description).setVisibility(View.GONE);
            TextView ssid_2_4g = getView().findViewById(R.id.txt_networkname_2_4G);
            ssid_2_4g.setText(wifi_2_4G.getSsid());
            TextView password_2_4g = getView().findViewById(R.id.txt_password_2_4G);
            password_2_4g.setText(wifi_2_4G.getPassword());
            TextView ssid_5G = getView().findViewById(R.id.txt_networkname_5G);
            ssid_5G.setText(wifi_5G.getSsid());
            TextView password_5g = getView().findViewById(R.id.txt_password_5G);
            password_5g.setText(wifi_5G.getPassword());
            setBandSteering(isbandSteering());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after onCreateView. The 2.4G and main sections pass interface 1 and 5G passes 0,
     * along with the title the edit screen will display.
     */
    private void addLayoutListener() {
        if (getView() == null) return;

        ConstraintLayout wifi_2_4_sehttingLayout = getView().findViewById(R.id.layout_wifi_2_4G);
        ConstraintLayout wifi_5_sehttingLayout = getView().findViewById(R.id.layout_wifi_5G);
        ConstraintLayout wifi_main_sehttingLayout = getView().findViewById(R.id.layout_wifi_main);
        wifi_2_4_sehttingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putWifiDataIntoBundle(wifi_2_4G, 1, "2.4G Network name");
                goToActivity(WifiSettingActivity.class, false, false);
            }
        });

        wifi_5_sehttingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putWifiDataIntoBundle(wifi_5G, 0, "5G Network name");
                goToActivity(WifiSettingActivity.class, false, false);
            }
        });

        wifi_main_sehttingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putWifiDataIntoBundle(wifi_main, 1, "Network name");
                goToActivity(WifiSettingActivity.class, false, false);
            }
        });

        bandSteeringSwitch.setEnabled(true);
        // The switch has already toggled by the time onClick runs, so isbandSteering reports the
        // state the user just chose.
        bandSteeringSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isbandSteering()){
                    showReloadConfirm("enabled");
                } else {
                    showReloadConfirm("disabled");
                }
            }
        });
    }

    /**
     * Clearing first means a null bean launches the activity with an empty bundle rather than the
     * previous tap's data. The key strings, "Passwod" included, are read back by name; changing
     * one drops that value on the reading side.
     */
    private void putWifiDataIntoBundle(WifiBean paramWifiSetting, int paramInterfaceType, String paramNetworkNameTitle) {
        bundle_about_wifi.clear();
        if (paramWifiSetting == null) return;
        bundle_about_wifi.putString("NetworkNameTitle", paramNetworkNameTitle);
        bundle_about_wifi.putString("Ssid", paramWifiSetting.getSsid());
        bundle_about_wifi.putString("Passwod", paramWifiSetting.getPassword());
        bundle_about_wifi.putString("Encryption", paramWifiSetting.getEncryption());
        bundle_about_wifi.putStringArrayList("EncryptionList", paramWifiSetting.getEncryptionList());
        bundle_about_wifi.putInt("Interface", paramInterfaceType);
    }

    /**
     * Called from onCreateView, so errorDialog exists once the view has been created.
     */
    public void initializeErrorDialog() {
        errorDialog = (new AlertDialog.Builder(getActivity()))
                .setTitle("")
                .setMessage("")
                .create();
    }

    /**
     * The same bundle_about_wifi instance is attached on every launch. parentActivity starts the
     * target in a fresh task with the old one cleared, and finishActivity closes the host. Both
     * are false for every call in this class.
     */
    @Override
    public void goToActivity(Class<?> object, boolean finishActivity, boolean parentActivity) {
        Intent intent = new Intent(getActivity(), object);
        intent.putExtra("bundle_about_wifi", bundle_about_wifi);
        if (parentActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);

        // Must follow startActivity so the custom animations apply to this transition.
        getActivity().overridePendingTransition(R.anim.in_anim, R.anim.out_anim);

        if (finishActivity) {
            getActivity().finish();
        }
    }

    /**
     * If the fragment is detached, the runnable is dropped silently rather than queued.
     */
    @Override
    public void runOnMainThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls before the next onResume accumulate entries,
     * duplicates included.
     */
    @Override
    public void setWifiData(ArrayList<WifiBean> wifiData) {
        this.wifiData.addAll(wifiData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the list here means data pushed before a pause does not leak into the next
        // session.
        clearWifiList();
        Log.w("!!!_WifiPrimaryFragment", "onResume()");
    }

    private void clearWifiList() {
        wifiData.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built lazily once and reused. The isRemoving check avoids showing it on a fragment being
     * torn down, and the isShowing check prevents a second show.
     */
    @Override
    public void showApplyProgressBar() {
        if (applyProgressBar == null) {
            applyProgressBar = new BaseProgressBar(this.getActivity(),
                    getString(R.string.progressbar_message_applysetting));
        }
        if ((!isRemoving()) && (!applyProgressBar.isShowing())) {
            applyProgressBar.show();
        }
    }

    @Override
    public void hideApplyProgressBar() {
        if (applyProgressBar != null) {
            applyProgressBar.dismiss();
        }
    }

    @Override
    public void showCountDownProgressBar() {
        // The flag is set and pushed to the presenter before the dialog appears, so the presenter
        // sees counting as started even if show is skipped below.
        this.isCounting = true;
        wifiMainPresenter.setisCounting(isCounting);
        if (countDownProgressBar == null) {
            // The anonymous subclass is created only once, so later calls reuse the same countdown
            // dialog and its finish callback.
            countDownProgressBar = new WifiSettingProgressBar(this.getActivity(),
                    "Device Ready", 60000) {
                @Override
                public void countdownfinish() {
                    // When the fragment is no longer attached, the flag is left true both here and
                    // in the presenter.
                    if (WifiPrimaryFragment.this.getActivity() == null) return;
                    WifiPrimaryFragment.this.isCounting = false;
                    wifiMainPresenter.setisCounting(WifiPrimaryFragment.this.isCounting);
                }
            };
        }

        if ((!isRemoving()) && (!countDownProgressBar.isShowing())) {
            countDownProgressBar.show();
        }
    }

    @Override
    public void hideCountDownProgressBar() {
        if (countDownProgressBar != null) {
            countDownProgressBar.dismiss();
        }
    }

    public void checkFragment() {
        if (getView() == null) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
       super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode);
    }
}
