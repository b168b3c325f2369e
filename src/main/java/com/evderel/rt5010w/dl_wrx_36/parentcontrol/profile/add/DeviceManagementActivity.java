/*
 * Lets the user edit which devices belong to one parental-control profile, picked by the "index"
 * intent extra, and uploads the result through DeviceManagementViewModel. Every profile load
 * triggered from onResume reaches onChanged. That handler merges the router's devices on the first
 * load only, drops duplicate MACs, applies locally stored names, rebuilds the adapter and takes a
 * baseline set. refresh then updates the count label, the add limit and the Save button against
 * that baseline. Removals stay local until Save, and additions come back from AddDeviceActivity
 * through onActivityResult. Saving with no devices left offers to delete the whole profile
 * instead.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileInfo;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileMemberActivity;
import com.evderel.rt5010w.helper.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;

public class DeviceManagementActivity extends BaseActivity {
    /*
    * remove device: if device list not empty, remove one device just delete from UI list.
    *                if the last one of device was removed and clicked the Delete button. Do delete this profile in remote device.
    * */
    private static final String TAG = "DeviceManagementActivit";
    private DeviceManagementViewModel viewModel;
    /**
     * Profile position on the router; it is sent back in every navigation intent and in every save
     * or delete call.
     */
    private int index = 0;
    /**
     * True until the first profile load has been handled; it gates both the merge of router
     * devices and the capture of the change baseline.
     */
    private boolean first = true;
    /**
     * Working list shown by the adapter; this is exactly what Save uploads.
     */
    private ArrayList<DeviceInfo> devices = new ArrayList<>();
    /**
     * Devices removed in this session but not yet saved; they are handed to the add screen and
     * cleared after a successful save.
     */
    private ArrayList<DeviceInfo>  remove_devices = new ArrayList<>();
    private DeviceListAdapter adapter;
    /**
     * One dialog is shared by both confirmations; each show method overwrites its title, message
     * and both buttons before showing it.
     */
    private AlertDialog removeConfirm;
    /**
     * Devices as last loaded or saved; it stays null until the first load, which makes
     * checkHasChange return without touching the Save button.
     */
    private Set<DeviceInfo> orginSet ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_device);
        viewModel = new ViewModelProvider(this).get(DeviceManagementViewModel.class);

        init();
        init_viewModel(viewModel);
         // onResume runs after onCreate and fetches with this value, so the first load already
         // targets the right profile; a missing extra means profile 0.
         index = getIntent().getIntExtra("index", 0);

        RecyclerView recyclerView = findViewById(R.id.rv_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(DeviceManagementActivity.this));
        viewModel.getProfileInfo().observe(this, new Observer<ProfileInfo>() {
            @Override
            public void onChanged(ProfileInfo profileInfo) {
                Log.i(TAG, "profileInfo.devices.size() :" + profileInfo.devices.size());
                // The router's devices join the local list on the first load only; later loads
                // (onResume refetches every time) keep the user's unsaved removals and additions.
                if (first) for (GetProfileInfoResult.Device dv : profileInfo.devices) {devices.add(new DeviceInfo(dv.name, dv.mac)); }

                // Keeps the first entry per MAC address (or per equal DeviceInfo), so a device
                // added twice shows once.
                removeDuplicates();
                checkDeviceName();

                // A new adapter is built on every load, so the click listener has to be attached
                // again right after it.
                adapter = new DeviceListAdapter(devices);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapterSetOnclickListener();
                // The baseline is taken after dedup and renaming, so a fresh load compares equal
                // and leaves Save disabled.
                if(first){orginSet = new HashSet<>(devices);first = false;}
                refresh();
            }
        });

        findViewById(R.id.layout_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AddDeviceActivity.class, false, false);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list isn't uploaded directly: the dialog either deletes the profile or,
                // through Keep, saves it with no devices.
                if (devices.size() == 0) { showRemoveProfileConfirmDialog(); }
                else                     { viewModel.save(index, devices); }
            }
        });
        viewModel.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // Only these three states react; "fail" leaves the screen as it is. Both delete
                // outcomes lead to the profile list and finish this screen.
                switch (state) {
                    case "after_delete_profile_has_profile":
                        goToActivity(ParentalControlListActivity.class, true, false);
                        break;
                    case "after_delete_profile_no_profile":
                        goToActivity(ParentalControlListActivity.class, true, false);
                        break;
                    case "save success":
                        showToast("success");
                        // The saved list becomes the new baseline, so checkHasChange disables Save
                        // before this screen closes.
                        orginSet = new HashSet<>(devices);
                        remove_devices.clear();
                        checkHasChange();
                        backToActivity(ProfileMemberActivity.class, true, false);
                        break;
                }

            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToActivity(ProfileMemberActivity.class, true,false);
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }
    private void adapterSetOnclickListener() {

        adapter.setClickListener(new DeviceListAdapter.ItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position indexes devices, which must stay the same list the adapter holds;
                // removeDuplicates filters devices in place, so the adapter keeps holding the
                // same list.
                showToast("position" + position + "  " + devices.get(position).name);
                showRemoveConfirmDialog(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    private void init() {
        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Devices");
        removeConfirm = new AlertDialog.Builder(this).create();
    }

    private void init_viewModel(DeviceManagementViewModel viewModel) {
        // Routes the ViewModel's error, progress and toast LiveData to the base activity's
        // handlers.
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelShowToast(viewModel.getErrorToast());
    }

    /**
     * Opens the given screen with index so it shows the same profile; singleToast starts a fresh
     * task instead of stacking on this one.
     */
    public void backToActivity(Class<?> activity, boolean finish, boolean singleToast) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("index",index);
        if(singleToast) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
        if (finish) {
            finish();
        }
    }
    /**
     * Overrides device names with names stored in the "client_name" preferences, keyed by MAC. For
     * example, an entry for a device's MAC with value "Tablet" renames that device. Devices
     * without an entry keep the router's name.
     */
    private void checkDeviceName() {
        Log.i(TAG, "checkDeviceName");
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("client_name", MODE_PRIVATE);
        Map<String,?> all = sharedPref.getAll();
        if(all.size()!=0){
            for(int i = 0 ; i < devices.size(); i ++){
                for (Map.Entry<String,?> entry : all.entrySet()){
                    if(entry.getKey().equals(devices.get(i).mac)){
                        devices.get(i).name = entry.getValue().toString();
                    }
                }
            }
        }
    }
    /**
     * Enables Save only when devices differs from the baseline as a set, so a reordering alone
     * isn't a change. For example, removing a device and adding it back gives equal sets and turns
     * Save off.
     */
    private void checkHasChange() {
        Set<DeviceInfo> back = new HashSet<>(devices);
        if(orginSet==null){
            return;
        }
        if(orginSet.equals(back)){
            setSaveBtnEnabled(false);

        }else{
            setSaveBtnEnabled(true);
        }
    }
    private void setSumofdevice() {
        TextView textView = findViewById(R.id.txt_add_device);
        // Shows the count against the limit of 8 that checkAddDeviceEnabled enforces, e.g. "Add
        // devices (3/8)".
        textView.setText(String.format("Add devices (%d/8)", devices.size()));
    }
    private void setSaveBtnEnabled(boolean enabled) {
        Button btn = findViewById(R.id.btn_save);
        btn.setEnabled(enabled);

    }
    public void showRemoveConfirmDialog(int position) {
        removeConfirm.setTitle("Remove this device?");
        removeConfirm.setMessage("This device will be removed from this profile.");
        removeConfirm.setCancelable(false);
        removeConfirm.setCanceledOnTouchOutside(false);

        removeConfirm.setButton(AlertDialog.BUTTON_POSITIVE, "Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The device is recorded before the adapter call, so position still points at it.
                remove_devices.add(devices.get(position));
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                refresh();
            }
        });
        removeConfirm.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        removeConfirm.show();
        removeConfirm.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Cancel");
        removeConfirm.getButton(AlertDialog.BUTTON_POSITIVE).setText("Remove");

    }
    public void showRemoveProfileConfirmDialog() {
        removeConfirm.setTitle("Delete this profile?");
        removeConfirm.setMessage("No device belongs to this profile. Do you want to delete this profile?");
        removeConfirm.setCancelable(false);
        removeConfirm.setCanceledOnTouchOutside(false);

        removeConfirm.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outcome arrives through the state observer as one of the after-delete
                // values.
                viewModel.deleteProfile(index);
            }
        });
        removeConfirm.setButton(AlertDialog.BUTTON_NEGATIVE, "Keep", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.save(index,devices);
            }
        });
        removeConfirm.show();
        removeConfirm.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Keep");
        removeConfirm.getButton(AlertDialog.BUTTON_POSITIVE).setText("Delete");

    }
    /**
     * Recomputes the three pieces of UI that depend on devices; it runs after every change to the
     * list.
     */
    private void refresh() {
        setSumofdevice();
        checkAddDeviceEnabled();
        checkHasChange();

    }
    private void checkAddDeviceEnabled() {
        ConstraintLayout layout = findViewById(R.id.layout_add_device);
        TextView addText = findViewById(R.id.txt_add_device);
        ImageView addImg = findViewById(R.id.img_add);
        // More than 7 means the list already holds 8, so adding is blocked and the label turns
        // grey. At 7 devices it stays enabled.
        if(devices.size()>7) {
            layout.setEnabled(false);
            addImg.setEnabled(false);
            addText.setTextColor(getResources().getColor(R.color.Grey));
        }else{
            layout.setEnabled(true);
            addImg.setEnabled(true);
            addText.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add screen are handled, matching request code 123 used in
        // goToActivity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {

                ArrayList<DeviceInfo> newDevices = data.getParcelableArrayListExtra("list");
                    if(newDevices != null){
                        // Added devices are appended without dedup here. onResume follows and
                        // refetches, and that load removes duplicates but keeps the old baseline
                        // because first is already false.
                        devices.addAll(newDevices);
                        for(DeviceInfo d : devices) Log.i(TAG, "onActivityResult: "+ d.name);
                        adapter.notifyDataSetChanged();
                    }
                refresh();
            }
        }
    }

    /**
     * Keeps the first entry for each MAC, or for each equal entry, in the original order. For
     * example, A(mac1), B(mac2), C(mac1) becomes A, B. It refills the same list object rather than
     * replacing it.
     */
    private void removeDuplicates() {
        ArrayList<DeviceInfo> ReLists = new ArrayList<>();
        for (DeviceInfo i : devices) {
            boolean is_has = false;
            for (DeviceInfo j : ReLists) {
                if (j.mac.equals(i.mac) || j.equals(i)) {
                    is_has = true;
                    break;
                }

            }
            if (!is_has) {
                ReLists.add(i);
            }
        }
        devices.clear();
        devices.addAll(ReLists);
    }

    @Override
    public void goToActivity(Class<?> activity, boolean finish, boolean singleToast) {
        Intent intent = new Intent(this, activity);
        // The copy is taken before removeDuplicates, so the add screen receives the list as it
        // stood, duplicates included.
        intent.putParcelableArrayListExtra("list",new ArrayList<>(devices));
        removeDuplicates();
        intent.putParcelableArrayListExtra("remove_temp_list",remove_devices);
        if (singleToast) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 123);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (finish) finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile on every resume, including the return from the add screen; first
        // decides whether that load adds router devices.
        viewModel.getProfileInfo(index);
        checkHasChange();
    }
    @Override
    public void onBackPressed() {

    }

}
