/*
 * Shows one parental-control profile, picked by the "index" extra, and routes the user to its edit
 * screens. The view model fetches the profile in onCreate and again in each onResume. It then
 * pushes the profile, a QoS state string and a state string through LiveData, and the observers
 * here turn these into text, switch position and navigation. The fields index, name and qos are
 * kept current so that goToActivity can pass them on to each child screen. The QoS switch updates
 * qos before its request is sent, and a failure string makes setQosSwitchFail flip it back.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week.ScheduledPausesActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add.DeviceManagementActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.changename.ChangeNameActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content.ContentManagementActivity;
import com.evderel.rt5010w.dl_wrx_36.qos.QosActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class ProfileMemberActivity extends BaseActivity {
    private ProfileMemberViewModel viewModel;
    private AlertDialog removeConfirm;
    private AlertDialog qosConfirm;

    /**
     * Position of the profile in the router's profile list; it defaults to 0 when the extra is
     * missing and is sent with every fetch, delete and QoS call.
     */
    private int index = 0;
    private String name = "";
    private boolean qos = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_member);

        // init runs before the view model exists; this works because the listeners and dialogs it
        // sets up only touch viewModel when clicked.
        init();
        viewModel = new ViewModelProvider(this).get(ProfileMemberViewModel.class);
        init_viewModel(viewModel);

        index = getIntent().getIntExtra("index",0);

        TextView txt_name = findViewById(R.id.txt_name);
        TextView txt_device = findViewById(R.id.txt_device);
        TextView txt_qos = findViewById(R.id.txt_qos);
        TextView img = findViewById(R.id.img);

        viewModel.getProfileInfo().observe(this, new Observer<ProfileInfo>() {
            @Override
            public void onChanged(ProfileInfo profileInfo) {
                txt_name.setText(profileInfo.name);
                // The avatar shows the first letter of the name in upper case, so "kids" gives
                // "K"; the name must hold at least one character.
                img.setText(""+Character.toUpperCase(profileInfo.name.charAt(0)));
                txt_device.setText(""+profileInfo.devices.size());
                name = profileInfo.name;
                // Mirrors the flag in ProfileInfo, which the view model builds with false.
                qos = profileInfo.qos;
            }
        });

        viewModel.getProfileInfo(index);

        viewModel.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Both delete outcomes open the profile list and close this screen; the "fail"
                // value posted by the view model has no case here and is ignored.
                switch (s){
                    case "save success":
                        showToast("success");
                        break;
                    case "after_delete_profile_no_profile":
                        goToActivity(ParentalControlListActivity.class,true,false);
                        break;
                    case "after_edelete_profile_has_profile":
                        goToActivity(ParentalControlListActivity.class,true,false);
                        break;
                }
            }
        });
        viewModel.getQos().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("TAG", "onChanged: "+s);

                // Switch positions set here by setChecked do not reach the view model, because the
                // switch listener ignores changes the user did not press.
                switch (s){
                    case "qos_not_support":
                        disabled_qos_gone();
                        break;
                    case "qos_high":
                        setup_qos("high");
                        break;
                    case "qos_low":
                        // setup_qos treats any string other than "high" as off, so "low:" unchecks
                        // the switch.
                        setup_qos("low:");
                        break;
                    case "qos_set_fail":
                        // The listener has already set qos to the requested value, so flipping it
                        // puts the switch back where it was before the tap.
                        setQosSwitchFail();
                        break;
                    case "qos_is_not_enabled":
                        setQosSwitchFail();
                        // QoS is off router-wide, so the tap is undone and the user is offered the
                        // QoS screen.
                        showGoToQosConfirmDialog();
                        break;
                }
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Back from the toolbar opens the profile list afresh and finishes this screen, rather
        // than popping the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileMemberActivity.this, ParentalControlListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
                finish();
            }
        });
    }

    /**
     * Makes the QoS row and its divider visible and sets both the switch and qos from the state;
     * only the exact string "high" counts as on.
     */
    private void setup_qos(String qosState) {
        ConstraintLayout layout_qos = findViewById(R.id.layout_qos);
        View view5 = findViewById(R.id.view5);
        layout_qos.setVisibility(View.VISIBLE);
        view5.setVisibility(View.VISIBLE);
        Switch  switch_qos = findViewById(R.id.switch_qos);

        if(qosState.equals("high")){
            switch_qos.setChecked(true);
            qos = true;
        }else{
            switch_qos.setChecked(false);
            qos = false;
        }
    }

    /**
     * Used when the router reports no QoS support or the profile carries no priority; hides the
     * row and the divider view5.
     */
    private void disabled_qos_gone(){
        ConstraintLayout layout_qos = findViewById(R.id.layout_qos);
        View view5 = findViewById(R.id.view5);
        layout_qos.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
    }

    private void setupOnClickListener() {
        setQosSwitchListener();
        // Tapping the QoS row outside the switch only shows a toast; the switch has its own
        // listener, set just above.
        findViewById(R.id.layout_qos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("qos gotoActivity");
            }
        });
        findViewById(R.id.layout_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ChangeNameActivity.class,false,false);
            }
        });
        findViewById(R.id.layout_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the device screen finishes this one; the other screens return here, where
                // onResume refetches the profile.
                goToActivity(DeviceManagementActivity.class,true,false);
            }
        });
        findViewById(R.id.layout_scheduled).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ScheduledPausesActivity.class,false,false);

            }
        });
        findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ContentManagementActivity.class,false,false);
            }
        });
        findViewById(R.id.txt_delete_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });
    }

    /**
     * Both dialogs are created once here and reconfigured on each show, so their titles, messages
     * and buttons are set at display time.
     */
    private void init() {
        setupOnClickListener();
        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this,"");
        removeConfirm = new AlertDialog.Builder(this).create();
        qosConfirm = new AlertDialog.Builder(this).create();
    }

    /**
     * Non-cancellable confirmation; Delete asks the view model to remove the profile at index, and
     * the result returns through the state observer, which leaves for the profile list.
     */
    public void showDeleteConfirmDialog(){
        removeConfirm.setTitle("Delete this profile?");
        removeConfirm.setMessage("Are you sure you want to delete this profile?");
        removeConfirm.setCancelable(false);
        removeConfirm.setCanceledOnTouchOutside(false);
        removeConfirm.setButton(DialogInterface.BUTTON_POSITIVE,"Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.deleteProfile(index);
            }
        });
        removeConfirm.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        removeConfirm.show();
    }
    /**
     * Shown when a switch change is refused because QoS is off on the router; Go to QoS opens that
     * screen without closing this one.
     */
    public void showGoToQosConfirmDialog(){
        qosConfirm.setTitle("QoS enabled required");
        qosConfirm.setMessage("Please enable the QoS first.");
        qosConfirm.setCancelable(false);
        qosConfirm.setCanceledOnTouchOutside(false);
        qosConfirm.setButton(DialogInterface.BUTTON_POSITIVE,"Go to QoS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToActivity(QosActivity.class,false,false);
            }
        });
        qosConfirm.setButton(DialogInterface.BUTTON_NEGATIVE,"OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        qosConfirm.show();
    }

    /**
     * Every screen opened from here gets the profile's index, name and qos extras; newTask clears
     * the task so the target starts a fresh one, and finish closes this screen after the
     * transition is set.
     */
    @Override
    public void goToActivity(Class<?> si, boolean finish, boolean newTask) {
        Intent intent = new Intent(this, si);
        intent.putExtra("index",index);
        intent.putExtra("name",name);
        intent.putExtra("qos",qos);
        if(newTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if(finish) {
            finish();
        }
    }

    /**
     * Refetches on each return to the screen, so a changed name or device list shows up; on first
     * start this adds a second fetch after the one in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.getProfileInfo(index);
    }
    private void setQosSwitchListener() {
        Switch switch_qos = findViewById(R.id.switch_qos);
        switch_qos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!buttonView.isPressed()){
                    return; // 強制 觸發邏輯僅依照點選
                }
                showProgress();
                // qos is set before the reply arrives, e.g. turning the switch on sends "high" and
                // sets qos to true; a "qos_set_fail" or "qos_is_not_enabled" reply flips it back
                // to false.
                if(isChecked){
                    viewModel.setQosPrioirty(index,"high");
                }else{
                    viewModel.setQosPrioirty(index,"low");
                }
                qos = isChecked;
            }
        });
    }

    /**
     * Undoes a switch change by inverting qos and moving the switch to match; the listener ignores
     * this change because the switch is not pressed.
     */
    private void setQosSwitchFail() {
        qos = !qos;
        Switch switch_qos = findViewById(R.id.switch_qos);
        switch_qos.setChecked(qos);
    }
    private void setQos() {
        qos =!qos;
        Switch switch_qos = findViewById(R.id.switch_qos);
        switch_qos.setChecked(qos);
    }
}
