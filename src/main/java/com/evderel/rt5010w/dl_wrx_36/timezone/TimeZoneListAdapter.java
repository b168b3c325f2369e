/*
 * Binds a list of time zones to rows that show each timeLocation and mark one selected index with
 * a check image. Taps reach the owner through ItemClickListener with the row's adapter position.
 * The owner then calls setSelect and refreshes the list, because the adapter does not move the
 * check by itself.
 */
package com.evderel.rt5010w.dl_wrx_36.timezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetTimeZoneRequest;

public class TimeZoneListAdapter extends RecyclerView.Adapter<TimeZoneListAdapter.ViewHolder> {

    private ItemClickListener mClickListener;
    private List<GetTimeZoneRequest.Timezone> timeZone;
    /**
     * Selected row index. -1, or any value outside the list, leaves every check hidden.
     */
    private int select = -1;

    public TimeZoneListAdapter(List<GetTimeZoneRequest.Timezone> timeZone, Integer select) {
        // Stores the caller's list itself rather than a copy, so removeAt also shrinks the
        // caller's list.
        this.timeZone = timeZone;
        this.select = select;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_timezone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bound row sets its visibility explicitly, because recycled holders keep the
        // previous row's visibility.
        if (select == position) {
            holder.img_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.INVISIBLE);
        }
        holder.txt_timeZone.setText(timeZone.get(position).timeLocation);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return timeZone.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the entry's timeZone field, while the rows display timeLocation.
     */
    String getItem(int position) {
        return timeZone.get(position).timeZone;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_timeZone;
        public ImageView img_check;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_timeZone = itemView.findViewById(R.id.txt_timezone);
            img_check = itemView.findViewById(R.id.img_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // changed. The value is passed to the listener as is.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void removeAt(int position) {
        timeZone.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so they pick up their shifted positions.
        notifyItemRangeChanged(position, timeZone.size());
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
