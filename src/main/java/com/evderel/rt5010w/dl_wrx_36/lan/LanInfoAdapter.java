/*
 * Feeds a ListView from a list of LanStatus rows, showing each row's title and message in a
 * recycled item layout. The list is held by reference, so the owner appends rows to its own list
 * and then calls notifyDataSetChanged for them to appear.
 */
package com.evderel.rt5010w.dl_wrx_36.lan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evderel.rt5010w.R;

import java.util.ArrayList;

public class LanInfoAdapter extends BaseAdapter {
    /**
     * Same list object the owning activity appends to; this adapter never changes it.
     */
    private ArrayList<LanStatus> lanStatuses;

    public LanInfoAdapter(ArrayList<LanStatus> lanStatuses) {
        this.lanStatuses = lanStatuses;
    }

    @Override
    public int getCount() {
        return lanStatuses.size();
    }

    @Override
    public Object getItem(int i) {
        return lanStatuses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // Only a freshly inflated view has its two TextViews looked up, and they are cached in its
        // tag for later reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_lan_status, null);
            holder.txtTitle = (TextView) view.findViewById(R.id.mask);
            holder.txtMessage = (TextView) view.findViewById(R.id.txt_mask);
            view.setTag(holder);
        } else {
            // If we already have a holder,
            // we don't need to re-setup the views
            // We simply extract the data out of the view
            holder = (ViewHolder) view.getTag();
        }
        // Text is set on every call because a recycled view still shows whatever row it last
        // displayed.
        holder.txtTitle.setText(lanStatuses.get(i).getTitle());
        holder.txtMessage.setText(lanStatuses.get(i).getMessage());



        return view;
    }
    private static class ViewHolder {

        private TextView  txtTitle;
        private TextView  txtMessage;
    }
}
