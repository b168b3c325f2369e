/*
 * Shows and edits the guest Wi-Fi settings in a fragment whose view model is shared at activity
 * scope. onCreateView inflates the layout and gets the shared WifiMainViewModel. It sends taps on
 * the switch to the model as the strings "enabled" or "disabled", and it observes the model's
 * current data and guest state. Each update sets the switch, shows or hides the 2.4G and 5G
 * blocks, and fills in their network names and passwords. onViewCreated first forces the enabled
 * state; observers that hold values overwrite it once the view lifecycle starts.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainViewModel;
import com.evderel.rt5010w.helper.BaseFragment;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;

public class WifiGuestFragment_ViewModel extends BaseFragment {

    /**
     * Assigned in onCreateView, so every use of it must come after the view is created; the
     * activity scope means other Wi-Fi fragments read and write the same instance.
     */
    private WifiMainViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifisetting_guest, container, false);

        // with this, we can reuse the ViewModel in diff fragments and data won't disappear (in an activity or the scope we can get this activity).
        viewModel = new ViewModelProvider(requireActivity()).get(WifiMainViewModel.class);

        SwitchCompat GuestEnableSwitch = view.findViewById(R.id.switch_guest_enable);
        // A click listener is used because setChecked calls from the observers do not fire
        // onClick, so updates made in code are not sent back to the view model.
        GuestEnableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GuestEnableSwitch.isChecked()){
                    viewModel.setGuestWifi_enable("enabled");
                } else {
                    viewModel.setGuestWifi_enable("disabled");
                }
            }
        });

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again each time onCreateView runs.
        viewModel.getCurrentDataResult().observe(getViewLifecycleOwner(), new Observer<GetCurrentDataResult>() {
            @Override
            public void onChanged(GetCurrentDataResult result) {
                refreshData(result);
            }
        });

        viewModel.getGuestState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setGuestWifiEnable(aBoolean);
            }
        });
        return view;
    }

    /**
     * Returns silently when there is no view, so an update that arrives after the view is gone
     * changes nothing.
     */
    private void setupGuestWifi(boolean isEnable) {
        if (getView() == null){
            return;
        }
        SwitchCompat sw = getView().findViewById(R.id.switch_guest_enable);
        sw.setChecked(isEnable);
        setVisibility_2_4G(isEnable);
        setVisibility_5G(isEnable);
    }

    private void refreshData(GetCurrentDataResult data) {

        // Only the exact string "enabled" turns the switch on; null, "disabled" or any other value
        // turns it off and hides both band blocks.
        if (data.wifi.guest_wifi_enabled == null ) {
            setupGuestWifi(false);
        } else if (data.wifi.guest_wifi_enabled.equals("enabled")) {
            setupGuestWifi(true);
        } else {
            setupGuestWifi(false);
        }

        // An interface with inter_value 0 fills the 2.4G fields and any positive value fills the
        // 5G fields. Negative values are ignored, as are SSIDs with index 0 or below. When several
        // SSIDs match, the last one wins, e.g. indexes 1 and 2 on 2.4G leave index 2's name shown.
        for (GetCurrentDataResult.Wifi.Interface interfaceEntry : data.wifi._interface) {
            for (GetCurrentDataResult.Wifi.Interface.Ssid ssidEntry : interfaceEntry.ssid) {
                if (interfaceEntry.inter_value == 0) {
                    // 2.4G
                    if (ssidEntry.index > 0) {
                        ((TextView)(getView().findViewById(R.id.txt_networkname_2_4G))).setText(ssidEntry.name);
                        ((TextView)(getView().findViewById(R.id.txt_password_2_4G))).setText(ssidEntry.password);
                    }
                } else if (interfaceEntry.inter_value > 0) {
                    // 5G
                    if (ssidEntry.index > 0) {
                        ((TextView)(getView().findViewById(R.id.txt_networkname_5G))).setText(ssidEntry.name);
                        ((TextView)(getView().findViewById(R.id.txt_password_5G))).setText(ssidEntry.password);
                    }
                }
            }
        }
    }

    /**
     * The argument must be non-null, because setChecked and the visibility checks unbox it.
     */
    public void setGuestWifiEnable(Boolean enableGuestWifi) {
        if (getView() == null){
            return;
        }
        SwitchCompat sw = getView().findViewById(R.id.switch_guest_enable);
        sw.setChecked(enableGuestWifi);
        setVisibility_2_4G(enableGuestWifi);
        setVisibility_5G(enableGuestWifi);
    }

    private void setVisibility_2_4G(Boolean enableGuestWifi) {
        if (getView() == null){
            return;
        }
        ConstraintLayout layout_wifi_2_4G = getView().findViewById(R.id.layout_wifi_2_4G);
        // GONE also removes the block's space from the layout, so the remaining views move up.
        if (enableGuestWifi) {
            layout_wifi_2_4G.setVisibility(View.VISIBLE);
        } else {
            layout_wifi_2_4G.setVisibility(View.GONE);
        }
    }
    private void setVisibility_5G(Boolean enableGuestWifi) {
        if (getView() == null){
            return;
        }
        ConstraintLayout layout_wifi_5G = getView().findViewById(R.id.layout_wifi_5G);
        if (enableGuestWifi) {
            layout_wifi_5G.setVisibility(View.VISIBLE);
        } else {
            layout_wifi_5G.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the state from the switch itself rather than from the view model, so it needs the view
     * to exist.
     */
    public boolean isGuestWifiEnable() {
        SwitchCompat switch_button = getView().findViewById(R.id.switch_guest_enable);
        return switch_button.isChecked();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This runs before the LiveData observers deliver anything, so the screen starts enabled
        // until stored state replaces it.
        super.onViewCreated(view, savedInstanceState);

        // Set status to enabled
        setGuestWifiEnable(true);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
