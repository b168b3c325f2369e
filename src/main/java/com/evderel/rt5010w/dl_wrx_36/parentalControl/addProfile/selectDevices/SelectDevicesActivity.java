/*
 * Screen where the user picks which client devices belong to a new parental-control profile, whose
 * name arrives in the "profile_name" extra. A SelectDevicesPresenter is told on every onResume and
 * calls back into updateClientList to fill or empty the list. Selections flow from the adapter's
 * listener into deviceList, which the adapter also reads to enforce its eight-device cap. setBtn
 * then enables the confirm button, whose click hands the profile name and deviceList to the
 * presenter. Back navigation, by toolbar or key, returns to AddNewProfileActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.AddNewProfileActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;

public class SelectDevicesActivity extends ScanBaseActivity implements ISelectDevicesView {
    private String TAG = "_TAG_" + SelectDevicesActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView noListText;
    private Button btn;

    private SelectDevicesPresenter presenter;

    private List<ParentalControlProfileDevice> deviceList;
    /**
     * Parallel to the current client list by position; rebuilt with every list update.
     */
    private boolean[] checkboxList;
    private boolean isHaveProfile;
    private String whichPage;
    private String profileName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_deices);
        initErrorHandler(this);
        initToolbar();

        presenter = new SelectDevicesPresenter(this, this.getApplicationContext());
        noListText = (TextView) findViewById(R.id.txt_no_list_msg);
        recyclerView = (RecyclerView) findViewById(R.id.device_list);
        btn = (Button) findViewById(R.id.btn);
        // Must be read before setSelectDeviceMsg, which formats this name into the
        // select_devices_msg string, so the order here matters.
        profileName = getIntent().getStringExtra("profile_name");
        Log.i(TAG, "profileName: " + profileName);

        //set select device message
        setSelectDeviceMsg();
    }

    private void setSelectDeviceMsg(){
        TextView txt_select_msg = findViewById(R.id.txt_select_msg);
        String msg = String.format(getResources().getString(R.string.select_devices_msg), profileName);
        txt_select_msg.setText(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is notified on every resume, not just on creation, so returning to this
        // screen reaches it again.
        presenter.onResume();
    }

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDevicesActivity.this, AddNewProfileActivity.class);
                // Carries whichPage back to AddNewProfileActivity. onKeyDown builds the same
                // intent, so both back routes land on the same screen.
                intent.putExtra("page", whichPage);
                startActivity(intent);
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent(SelectDevicesActivity.this, AddNewProfileActivity.class);
            intent.putExtra("page", whichPage);
            startActivity(intent);
            overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            finish();
        }
        // After starting the new screen and finishing, the back key event still goes on to the
        // base handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateClientList(List<ParentalControlProfileDevice> list) {

        noListText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        final List<ParentalControlProfileDevice> clientList = list;
        // A new array and a new deviceList are made each time the presenter delivers a list, so
        // earlier selections are discarded when it reloads.
        checkboxList = new boolean[clientList.size()];
        Arrays.fill(checkboxList , false);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceList = new ArrayList<>();
        // the adapter checks the selection limit against the selected devices
        final SelectDeviceAdapter2 adapter2 = new SelectDeviceAdapter2(this, clientList,  deviceList);
        adapter2.setOnItemCheckListener(new SelectDeviceAdapter2.OnItemCheckListener() {
            @Override
            public void onItemPause(boolean isChecked, int position) {
                checkboxList[position] = isChecked;
                Log.i(TAG, "onItemPause: " + isChecked);
                // Removal uses List.remove(Object) equality, so unchecking removes the first entry
                // equal to that client.
                if (isChecked) deviceList.add(clientList.get(position));
                else {
                    deviceList.remove(clientList.get(position));
                }
                setBtn();
            }

            @Override
            public void onMaxSelected() {
                showToast("At most 8 devices");
            }
        });
        recyclerView.setAdapter(adapter2);

    }

    private void setBtn(){
        // Each non-empty call replaces the click listener. The listener submits the live
        // deviceList, so its contents at click time are what get sent.
        if (deviceList.size() == 0) btn.setEnabled(false);
        else {
            btn.setEnabled(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setProfile(profileName, deviceList);
                }
            });
            for (int i = 0 ; i < deviceList.size() ; i ++){
                Log.i(TAG, "onClick: " + deviceList.get(i).name);
            }

        }
    }

    @Override
    public void updateClientList() {
        // Empty state: message shown, list and button hidden, the reverse of the list-filling
        // overload.
        noListText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String sToast) {
        final TextView txt_toast = findViewById(R.id.txt_toast);
        txt_toast.setText(sToast);
        AlphaAnimation alphaAnim = new AlphaAnimation(0F, 1F);
        alphaAnim.setDuration(300);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new CountDownTimer(2000, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        hide_txt_toast(txt_toast);
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.setVisibility(View.VISIBLE);
        txt_toast.startAnimation(alphaAnim);
    }

    private void hide_txt_toast(final TextView txt_toast){
        AlphaAnimation alphaAnim = new AlphaAnimation(1F, 0F);
        alphaAnim.setDuration(300);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE only after the fade finishes, so the view stops taking layout space
                // once it is invisible.
                txt_toast.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.startAnimation(alphaAnim);
    }
}
