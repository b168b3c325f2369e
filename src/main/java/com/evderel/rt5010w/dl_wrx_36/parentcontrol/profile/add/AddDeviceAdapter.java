/*
 * Shows each AddDeviceBean as a row with its name and a check box that reflects its add flag, and
 * forwards every check change to the single listener the activity sets. It reads the list it was
 * given directly, so changes to that list appear after a notify call. The check box also fires on
 * programmatic setChecked, including during binding; the activity filters those calls out with
 * isPressed.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.ViewHolder> {


    private List<AddDeviceBean> devices;

    public interface ItemCheckBoxListener {
        void onItemClick(View view, int position, boolean checked);
    }

    /**
     * Null until setCheckListener is called; check changes are dropped while it is unset.
     */
    private ItemCheckBoxListener mCheckistener;

    public AddDeviceAdapter(List<AddDeviceBean> data) {
        devices = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Calling setChecked here fires onCheckedChanged when a recycled row's state differs; such
        // calls are not user presses.
        holder.checkBox.setChecked(devices.get(position).add);
        holder.txt_devices.setText(devices.get(position).name);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    String getItem(int id) {
        return devices.get(id).name;
    }

    public void setCheckListener(ItemCheckBoxListener listener) {
        this.mCheckistener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public TextView txt_devices;
        public CheckBox checkBox;
        public ImageView img_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_devices = (TextView) itemView.findViewById(R.id.txt_device);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // Each holder has one listener, and it reports the holder's current adapter position
            // rather than the position bound at creation.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (mCheckistener != null) {
                // getAdapterPosition can return NO_POSITION (-1) while data changes are waiting
                // for a layout pass.
                mCheckistener.onItemClick(checkBox, getAdapterPosition(), isChecked);
            }
        }
    }
}
