/*
 * Lets the user pick more devices to add and returns the picks to the caller. Each resume asks the
 * view model for the client list. Its LiveData callback renames the entries from saved preferences
 * and appends the caller's removed devices. It then drops duplicate macs and devices the caller
 * already has, and rebuilds the adapter over the shared devices list. Check-box taps set each
 * bean's add flag, capped so already-added plus checked stays below MAX_OF_DEVICE. Save returns
 * the checked beans as DeviceInfo under the "list" extra with RESULT_OK.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class AddDeviceActivity extends BaseActivity {

    private static final String TAG = "AddDeviceActivity";
    private AddDeviceAdapter adapter;
    /**
     * Read from the "index" extra, defaulting to 0, and passed to the view model on every resume.
     */
    private int index = 0;

    /**
     * Starts empty, so checkListEmpty shows the no-device text until data arrives. It is replaced
     * wholesale on each LiveData update and by removeDuplicates, and the adapter built from it
     * shares it by reference.
     */
    private ArrayList<AddDeviceBean> devices = new ArrayList<>();
    /**
     * Devices the caller already has, taken from the intent. They are removed from the offer and
     * counted against MAX_OF_DEVICE, and they must be supplied because the list is iterated
     * without a null check.
     */
    private ArrayList<DeviceInfo> alreadyAdd_list;
    /**
     * Devices the caller has removed, taken from the intent. They are added back as candidates on
     * every update, and they must be supplied because the list is iterated without a null check.
     */
    private ArrayList<DeviceInfo> remove_temp_list;
    /**
     * Cap on already-added plus newly checked devices: with 5 already added, at most 3 more can be
     * checked.
     */
    private static final int MAX_OF_DEVICE = 8;
    private AddDeviceViewModel viewModel;

    private AlertDialog removeConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        viewModel = new ViewModelProvider(this).get(AddDeviceViewModel.class);
        init_viewModel(viewModel);
        alreadyAdd_list = getIntent().getParcelableArrayListExtra("list");
        remove_temp_list = getIntent().getParcelableArrayListExtra("remove_temp_list");
        index = getIntent().getIntExtra("index", 0);

        RecyclerView recyclerView = findViewById(R.id.rv_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs for every list the view model posts, so each resume rebuilds the list and adapter
        // from fresh beans, and earlier selections are cleared.
        viewModel.getProfileInfo().observe(this, new Observer<ArrayList<AddDeviceBean>>() {
            @Override
            public void onChanged(ArrayList<AddDeviceBean> data) {
                devices = data;
                // Renaming runs before the removed devices are appended, so those devices keep the
                // name the caller sent.
                changeDeviceName();
                Log.i(TAG, "remove_temp_list.size()" + remove_temp_list.size());
                for (DeviceInfo info : remove_temp_list) {
                    AddDeviceBean bean = new AddDeviceBean(info.name, info.mac, false);
                    devices.add(bean);
                }

                // Server entries come first, so when a removed device also appears in the server
                // list, the server copy and its saved name are kept.
                removeDuplicates();

                // devices already in the profile are not offered again
                for (DeviceInfo info : alreadyAdd_list) {
                    AddDeviceBean bean = new AddDeviceBean(info.name, info.mac, false);
                    // Bean equality compares mac only, so this removes the matching entry whatever
                    // its name. After deduplication, at most one entry matches.
                    devices.remove(bean);
                    Log.i("remove", "onCreate: " + info.name);

                }
                adapter = new AddDeviceAdapter(devices);

                adapter.setCheckListener(new AddDeviceAdapter.ItemCheckBoxListener()

                {
                    @Override
                    public void onItemClick(View view, int position, boolean ischeck) {
                        CheckBox check = (CheckBox) view;

                        // ignore changes not made by the user
                        if (!check.isPressed())
                            return;

                        // The count is taken before this change is applied. With 5 already added,
                        // the third tap sees 2 checked (7, not over 7) and is accepted. A fourth
                        // tap sees 3 (8) and is reverted both on screen and in the bean.
                        if (checkAtmostAdd_InValid()) {
                            check.setChecked(false);
                            devices.get(position).add = false;
                        } else {
                            devices.get(position).add = ischeck;
                        }

                        // Runs last, so its result decides the button state; it re-enables save
                        // after the limit check disabled it if other devices are still checked.
                        checkHasAdd();
                    }
                });
                recyclerView.setAdapter(adapter);

                checkListEmpty();
            }
        });
        init();
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only beans with add set are returned, each under its displayed name, which may
                // come from saved preferences.
                ArrayList<DeviceInfo> addList = new ArrayList<>();
                Intent intent = new Intent();
                for (AddDeviceBean bean : devices) {
                    if (bean.add)
                        addList.add(new DeviceInfo(bean.name, bean.mac));
                }
                intent.putParcelableArrayListExtra("list", addList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Keeps the first bean for each mac, in order, and replaces devices with a new list. The
     * adapter must therefore be built afterwards so that it holds the new list.
     */
    private void removeDuplicates() {

        ArrayList<AddDeviceBean> updateList = new ArrayList<>();
        for (AddDeviceBean bean : devices) {
            boolean findList = false;
            for (AddDeviceBean addDeviceBean : updateList) {
                if (addDeviceBean.mac.equals(bean.mac) || addDeviceBean.equals(bean)) {
                    findList =true;
                    break;
                }
            }
            if (findList == false)
                updateList.add(bean);

        }
        devices = updateList;
    }

    private void init() {
        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Add devices");

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setText("Add");

        // devices is still empty at this point, so the no-device text shows until the first data
        // arrives.
        checkListEmpty();


        // One dialog is created here and reconfigured on every showRemoveConfirmDialog call, so
        // init must run first.
        removeConfirm = new AlertDialog.Builder(this).create();
    }

    /**
     * Overrides device names with values from the client_name preferences, which are keyed by mac;
     * the toString of each matching value becomes the name. Empty preferences leave all names
     * unchanged.
     */
    private void changeDeviceName() {
        Context context = getApplicationContext();
        SharedPreferences mPreferences = context.getSharedPreferences("client_name", MODE_PRIVATE);
        Map<String, ?> m = mPreferences.getAll();
        if (m.size() == 0) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            for (Map.Entry<String, ?> entry : m.entrySet()) {
                if(entry.getKey().equals(devices.get(i).mac)) {
                    devices.get(i).name = entry.getValue().toString();
                }
            }
        }
    }

    private void checkListEmpty() {
        TextView txt_no_device = findViewById(R.id.txt_no_device);
        if (devices.isEmpty())
            txt_no_device.setVisibility(View.VISIBLE);
        else
            txt_no_device.setVisibility(View.INVISIBLE);
    }

    private void checkHasAdd() {
        for (AddDeviceBean bean : devices) {
            if (bean.add) {
                setSaveBtnEnabled(bean.add);
                return;
            }
        }

        setSaveBtnEnabled(false);
    }

    private void setSaveBtnEnabled(boolean enable) {
        Button save = findViewById(R.id.btn_save);
        save.setEnabled(enable);
    }

    /**
     * Reconfigures the shared dialog each time before showing it. Back presses and outside taps
     * cannot close it, only its buttons can.
     */
    public void showRemoveConfirmDialog(int pos) {
        removeConfirm.setTitle("Remove this device?");
        removeConfirm.setMessage("This device will be removed from this profile.");
        removeConfirm.setCancelable(false);
        removeConfirm.setCanceledOnTouchOutside(false);

        removeConfirm.setButton(AlertDialog.BUTTON_POSITIVE, "Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.notifyDataSetChanged();
            }
        });
        removeConfirm.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeConfirm.show();
    }

    /**
     * Returns true when already-added plus currently checked reaches MAX_OF_DEVICE; in that case
     * it also disables save and shows a toast with the remaining room. For example, with 7 already
     * added, 8 - 7 gives "At most 1 device", singular when the room is 1 or less.
     */
    private boolean checkAtmostAdd_InValid() {
        int add_count = 0;
        for (AddDeviceBean bean : devices) {
            if (bean.add)
                add_count++;
        }

        int atmostAdd = MAX_OF_DEVICE - alreadyAdd_list.size();
        Log.i(TAG, "checkAtmostAdd_InValid:  alreadyAdd_list.size() :" + alreadyAdd_list.size());
        Log.i(TAG, "checkAtmostAdd_InValid:  add_count :" + add_count);

        if (alreadyAdd_list.size() + add_count > MAX_OF_DEVICE - 1) {
            setSaveBtnEnabled(false);
            if (atmostAdd <= 1)
                showCustomToast(String.format("At most %d device", atmostAdd));
            else
                showCustomToast(String.format("At most %d devices", atmostAdd));
            return true;
        }
        return false;
    }

    /**
     * Fades txt_toast in over 300 ms and holds it for 2 s using a timer started when the fade
     * ends, then fades it out. fillAfter keeps the final alpha between these steps.
     */
    public void showCustomToast(String text) {
        TextView txt_toast = findViewById(R.id.txt_toast);
        txt_toast.setText(text);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // onTick does nothing, so only the 2000 ms delay before onFinish matters.
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        hide_txt_toast(txt_toast);
                    }
                };
                countDownTimer.start();
            }
        });

        txt_toast.setVisibility(View.VISIBLE);
        txt_toast.startAnimation(alphaAnimation);

    }

    /**
     * Fades the view out over 300 ms, then sets it GONE so it stops taking layout space.
     */
    private void hide_txt_toast(TextView txt_toast) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_toast.setVisibility(View.GONE);

            }
        });

        txt_toast.startAnimation(alphaAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume; the observer registered in onCreate handles the result.
        viewModel.getProfileInfo(index);
    }
}
