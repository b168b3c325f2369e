/*
 * Feeds a ListView with the LAN list built by the presenter. Header, placeholder and device rows
 * all sit in one ItemData list and are told apart by their runtime type. Each type has its own
 * layout. Because there are three view types, the list recycles a row only into a position of the
 * same type, so the ViewHolder stored as the tag already holds the right views.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.DataForNon;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemData;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemHeader;

import java.util.List;

public class LanListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ItemData> deviceList;
    /**
     * Must equal the number of distinct values getItemViewType can return, because ListView sizes
     * its recycling pools from this count.
     */
    private final int ITEM_TYPE_COUNT = 3;
    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_HEADER = 1;
    private final int ITEM_TYPE_NON = 2;
    private int itemType;

    public LanListAdapter(Context context, List<ItemData> list) {
        this.mInflater = ContextCompat.getSystemService(context, LayoutInflater.class);
        this.deviceList = list;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Header and placeholder are checked before the data case because they are stored in the
        // same ItemData list; anything else is a device row.
        if (deviceList.get(position) instanceof ItemHeader) {
            itemType = ITEM_TYPE_HEADER;
        } else if (deviceList.get(position) instanceof DataForNon) {
            itemType = ITEM_TYPE_NON;
        } else {
            itemType = ITEM_TYPE_DATA;
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int getItemType = getItemViewType(position);
        ViewHolder viewHolder;
        // A new row is inflated only when there is nothing to recycle; its views are looked up
        // once and cached in the holder set as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (getItemType) {
                case ITEM_TYPE_DATA:
                    convertView = mInflater.inflate(R.layout.item_connected_devices, null);
                    viewHolder.txtDeviceName = (TextView) convertView.findViewById(R.id.txt_device_name);
                    viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
                    break;
                case ITEM_TYPE_HEADER:
                    convertView = mInflater.inflate(R.layout.item_header, null);
                    viewHolder.txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
                    break;
                case ITEM_TYPE_NON:
                    convertView = mInflater.inflate(R.layout.item_non_device, null);
                    viewHolder.txtNon = (TextView) convertView.findViewById(R.id.txt_non);
                    break;
            }
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (getItemType) {
            case ITEM_TYPE_DATA:
                ItemData itemData = deviceList.get(position);
                viewHolder.txtDeviceName.setText(itemData.name);
                // The presenter marks blocked device rows with -333; every other value, including
                // the -33 given to live LAN clients, gets the LAN icon.
                if (deviceList.get(position).rssi == -333) {
                    viewHolder.imgType.setImageResource(R.drawable.ic_blocked);
                } else {
                    viewHolder.imgType.setImageResource(R.drawable.ic_lan);
                }
                break;
            case ITEM_TYPE_HEADER:
                ItemHeader itemHeader = (ItemHeader) deviceList.get(position);
                viewHolder.txtHeader.setText(itemHeader.header);
                break;
            case ITEM_TYPE_NON:
                DataForNon itemNon = (DataForNon) deviceList.get(position);
                viewHolder.txtNon.setText(itemNon.msg);
                break;
        }
        return convertView;
    }


    /**
     * Holds only the views of one row type and leaves the others null, so the binding switch must
     * use the same type as the inflation switch.
     */
    class ViewHolder {
        TextView txtDeviceName;
        ImageView imgType;
        TextView txtHeader;
        TextView txtNon;
    }

}
