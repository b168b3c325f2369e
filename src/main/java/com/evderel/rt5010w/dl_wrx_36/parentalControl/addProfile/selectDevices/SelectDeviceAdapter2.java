/*
 * Lists candidate client devices with a checkbox each and reports check changes to a listener,
 * enforcing a cap of eight selections. It reads the size of currentSelectedClient, a list the
 * owner passes in and keeps updating from onItemPause, so the cap depends on the owner adding and
 * removing devices there. Display names come from per-MAC names saved in shared preferences,
 * falling back to the name the device reported.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;

public class SelectDeviceAdapter2 extends RecyclerView.Adapter<SelectDeviceAdapter2.ViewHolder> {
    private OnItemCheckListener onItemCheckListener;
    private List<Boolean> checkboxList;
    private List<ParentalControlProfileDevice> clientList;
    /**
     * Shared by reference with the owner; the adapter only reads its size.
     */
    private List<ParentalControlProfileDevice> currentSelectedClient;
    private Context context;

    private String TAG = "_TAG_" + SelectDeviceAdapter2.class.getSimpleName();

    public SelectDeviceAdapter2(Context context, List<ParentalControlProfileDevice> clientList, List<ParentalControlProfileDevice> currentSelectedClient) {
        this.clientList = clientList;
        this.currentSelectedClient = currentSelectedClient;
        this.context = context;
        checkboxList = new ArrayList<>();
        for (int i =0 ;  i <clientList.size() ; i++){
            checkboxList.add(false);
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_select_device_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String name = clientList.get(i).name;
        String mac = clientList.get(i).mac;

        final String deviceName = getDeviceName(mac, name);

        viewHolder.deviceName.setText(deviceName);
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setChecked(checkboxList.get(i));
        // A fresh listener is set on every bind and captures this bind's position i, so the
        // callback reports the row currently shown in this holder.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // at most 8 devices can be selected
                if (currentSelectedClient.size() == 8 && isChecked){
                    onItemCheckListener.onMaxSelected();
                    viewHolder.checkbox.setChecked(false);
                } else {
                    checkboxList.set(i, isChecked);
                    onItemCheckListener.onItemPause(isChecked, i);
                    Log.i(TAG, "onClick: " + isChecked);
                }
            }
        });

    }

    /**
     * A null or empty name returns the MAC unchanged. Otherwise a name saved under the MAC in the
     * "client_name" preferences wins; for example, name "tablet" with nothing saved stays
     * "tablet". With a null mac the reported name is returned.
     */
    public String getDeviceName(String mac, String name){
        if (name == null || name.length() == 0) {
            return mac;
        }
        SharedPreferences shared = context.getSharedPreferences("client_name", Context.MODE_PRIVATE);
        if (mac != null) {
            name = shared.getString(mac, name);
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView deviceName;
        private CheckBox checkbox;

        ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_name);
            checkbox = itemView.findViewById(R.id.checkbox);

        }
    }

    interface OnItemCheckListener{
        void onItemPause(boolean isChecked, int position);
        void onMaxSelected();
    }

}
