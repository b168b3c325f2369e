/*
 * Lists DeviceInfo entries by name with a remove icon on every row, and reports row taps by
 * position to a single click listener. It works on the list it was given, so removeAt also changes
 * the caller's list. The caller must notify the adapter after removing an entry.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {


    private List<DeviceInfo> devices;

    private int select = -1;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private ItemClickListener mClickListener;

    public DeviceListAdapter(List<DeviceInfo> data) {
        devices = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The remove icon is set on every bind, so recycled rows always show it.
        holder.img_btn.setImageResource(R.drawable.btn_remove);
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

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * Shifts later entries down by one. RecyclerView is not told, so the caller has to call
     * notifyItemRemoved or notifyDataSetChanged afterwards.
     */
    public void removeAt(int position) {
        devices.remove(position);
    }

    public void setClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_devices;
        public ImageView img_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_devices = (TextView) itemView.findViewById(R.id.txt_device);
            img_btn = (ImageView) itemView.findViewById(R.id.img_btn_add_or_remove);

            // Taps anywhere on the row, not only on the icon, reach the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // The position can be NO_POSITION (-1) while a removal is waiting for layout.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
