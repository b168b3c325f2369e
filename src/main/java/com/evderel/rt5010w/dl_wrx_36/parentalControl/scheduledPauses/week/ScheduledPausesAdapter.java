/*
 * Shows seven rows, Monday to Sunday, for the profile at index in the shared profile list. Each
 * row has an enable switch and the start and end hours in 12-hour form. Rows map onto schedule
 * entries whose index 0 is Sunday. Flipping a switch changes that Schedule object in place,
 * redraws, and passes the whole schedule list to ScheduledPausedListener; tapping the times area
 * reports to OnItemClickListener. Both listeners are called with no null check, so they must be
 * set before the user can interact.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class ScheduledPausesAdapter extends RecyclerView.Adapter<ScheduledPausesAdapter.ViewHolder> {
    private Context context;
    private List<GetParentalControlProfileResult.Profile> profile;
    /**
     * Gives both the row labels and the row count; its order fixes which row maps to which day.
     */
    private String[] week = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private String TAG = "_TAG_" + ScheduledPausesAdapter.class.getSimpleName();
    /**
     * Which profile in the list these rows belong to.
     */
    private int index;
    private OnItemClickListener onItemClickListener;
    private ScheduledPausedListener scheduledPausedListener;

    public ScheduledPausesAdapter(Context context, List<GetParentalControlProfileResult.Profile> profileList, int index) {
        this.context = context;
        this.index = index;
        this.profile = profileList;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setScheduledPausedListener(ScheduledPausedListener scheduledPausedListener) {
        this.scheduledPausedListener = scheduledPausedListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scheduled_pauses, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // list starts on Monday, schedules start on Sunday
        int i;
        // Row 0 (Monday) → schedule 1, row 5 (Saturday) → 6, row 6 (Sunday) → 0. The profile's
        // schedule therefore needs at least seven entries.
        if(position == 6){i = 0;}else{i = position + 1;}
        final int scheduleIndex = i;
        final Schedule schedule = profile.get(index).schedule.get(scheduleIndex);
        final String whichDate = week[position];

        holder.txtDate.setText(whichDate);
        boolean enabled = schedule.enabled;
        // setChecked runs before the new listener is attached. On a recycled holder it can still
        // fire the previous row's listener.
        holder.dateSwitch.setChecked(enabled);
        if (enabled) {
            holder.itemTimes.setVisibility(View.VISIBLE);
        } else {
            holder.itemTimes.setVisibility(View.GONE);
        }

        holder.dateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only presses by the user count. Without this check, setChecked during binding
                // would change data and send requests for whatever row the recycled view last
                // showed.
                if (!buttonView.isPressed()) return;
                // Changes the shared Schedule object, the same one held in the activity's profile
                // list. The redraw then shows or hides the times for that row.
                schedule.enabled = isChecked;
                notifyDataSetChanged();
                // Passes the schedule index (0 = Sunday), not the row position, together with the
                // profile's full list.
                scheduledPausedListener.scheduledPaused(scheduleIndex, profile.get(index).schedule);
            }
        });
        String scheduledTime = context.getString(R.string.scheduled_time);
        String end = "AM";
        String start = "AM";
        final int intStart = schedule.start;
        final int intEnd = schedule.end;
        // Same mapping as TimeUtilForAmPm24Hr.toAmPmFormat: 0 → 12 AM, 9 → 9 AM, 12 → 12 PM, 17 →
        // 5 PM.
        int hourStart = intStart;
        int hourEnd = intEnd;
        if (intStart == 12){
            start = "PM";
        } else if (intStart == 0){
            start = "AM";
            hourStart = 12;
        } else if (intStart > 12){
            start = "PM";
            hourStart = intStart - 12;
        }
        String oStart = hourStart + " " + start;

        if (intEnd == 12){
            end = "PM";
        } else if (intEnd == 0){
            end = "AM";
            hourEnd = 12;
        } else if (intEnd > 12){
            end = "PM";
            hourEnd = intEnd - 12;
        }
        String oend = hourEnd + " " + end;
        Log.i(TAG, "oend: ");
        String tomorrow = "Today";
        // The tomorrow flag labels the end hour as falling on the next day.
        if( schedule.tomorrow){
            tomorrow  = "Tomorrow";
        }
        // The scheduled_time string takes the start, the end and the day label, in that order.
        String txtTimes = String.format(scheduledTime,oStart,oend,tomorrow);
        holder.txtTimes.setText(txtTimes);
        String startTime = String.valueOf(hourStart);
        String endTime = String.valueOf(hourEnd);

        holder.itemTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the switch, this passes the row position (0 = Monday) and the unconverted
                // 24-hour start and end.
                onItemClickListener.onItemClick(index, position, intStart,intEnd,schedule.tomorrow,whichDate);
                Log.i(TAG,"item_onClick: "+ scheduleIndex);
            }
        });
        String name = profile.get(index).name +"'s";
        String msg = String.format(context.getResources().getString(R.string.scheduled_pauses_msg), name);
        holder.scheduledPausesMsg.setText(msg);
        // The profile-name message is shown only under the last row, Sunday.
        if (position == 6) {
            holder.scheduledPausesMsg.setVisibility(View.VISIBLE);
        } else {
            holder.scheduledPausesMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always seven rows, whatever the schedule size.
        return week.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate, txtTimes, scheduledPausesMsg;
        private Switch dateSwitch;
        private ConstraintLayout itemTimes;

        public ViewHolder(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txt_date);
            dateSwitch = itemView.findViewById(R.id.date_switch);
            txtTimes = itemView.findViewById(R.id.txt_times);
            scheduledPausesMsg = itemView.findViewById(R.id.scheduled_pauses_msg);
            itemTimes = itemView.findViewById(R.id.layout_times);
        }
    }

    interface OnItemClickListener{
        void onItemClick(int index, int position, int start, int end, boolean tomorrow, String whichDate);
    }
    /**
     * index here receives the schedule index, not the profile index.
     */
    interface ScheduledPausedListener{
        void scheduledPaused(int index, List<Schedule> scheduleList);
    }
}
