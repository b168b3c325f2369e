/*
 * Binds each parental-control profile to a row showing its upper-cased first letter, its name and
 * a pause toggle. Toggle changes and row taps are reported by position to listeners that the
 * activity sets. The adapter keeps the list it was given and reads from it directly, so the row
 * count follows that list's size.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;

public class ParentalControlListAdapter extends RecyclerView.Adapter<ParentalControlListAdapter.ViewHolder> {

    private String TAG = "_TAG_" + ParentalControlListAdapter.class.getSimpleName();

    private List<GetParentalControlProfileResult.Profile> profileList;
    private OnItemPauseListener onItemPauseListener;
    private OnItemClickListener onItemClickListener;

    public ParentalControlListAdapter(List<GetParentalControlProfileResult.Profile> profileList) {
        this.profileList = profileList;
    }

    public void setOnItemPauseListener(OnItemPauseListener onItemPauseListener) {
        this.onItemPauseListener = onItemPauseListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ParentalControlListAdapter.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parental_controls_list, parent, false);

        ParentalControlListAdapter.ViewHolder holder = new ParentalControlListAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void  onBindViewHolder(ParentalControlListAdapter.ViewHolder holder, final int position) {
        // The name must not be empty, since charAt(0) throws on "". For example, "kids" shows "K".
        String firstLetter = String.valueOf(profileList.get(position).name.charAt(0)).toUpperCase();
        holder.firstName.setText(firstLetter);
        holder.deviceName.setText(profileList.get(position).name);

        boolean isPause = profileList.get(position).pause;
        boolean[] pauseList = new boolean[profileList.size()];
        for(int i = 0; i < profileList.size(); i++) {
            pauseList[i] = profileList.get(i).pause;
        }
        // Drop the listener of a recycled holder so that binding does not report a pause change
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(isPause);

        // This listener is attached after setChecked above, so it fires only for later user
        // changes. Both listeners must be set before rows can be tapped, because neither call site
        // checks for null.
        holder.toggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // position is the value captured when the row was bound, and the activity forwards
                // it as the profile index.
                onItemPauseListener.onItemPause(isChecked, position);
                Log.i(TAG, "onClick: " + isChecked);
            }
        });

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
                Log.i(TAG, "item_onClick: " + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView firstName;
        private TextView deviceName;
        private ToggleButton toggle;
        private ConstraintLayout layoutItem;

        /**
         * The row views are looked up once per inflated layout, so each later bind reuses them.
         */
        ViewHolder (View itemView) {
            super(itemView);

            firstName = itemView.findViewById(R.id.txt_first_word);
            deviceName = itemView.findViewById(R.id.txt_device_name);
            toggle = itemView.findViewById(R.id.txt_toggle);
            layoutItem = itemView.findViewById(R.id.item_layout);
            int position = getAdapterPosition();
            Log.i(TAG, "onItemClickHandler: " + position);

        }
    }

    /**
     * Package-private callbacks, implemented by ParentalControlListActivity in this same package.
     */
    interface OnItemPauseListener {
        void onItemPause(boolean isChecked, int position);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
