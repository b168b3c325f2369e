/*
 * Feeds a ListView with the combined Wi-Fi list: band headers, placeholder messages, client rows
 * and blocked rows. It uses the same three-type recycling scheme as the LAN adapter. Device rows
 * also show a ring for the current client and a signal icon chosen from the rssi value, with -333
 * selecting the blocked icon.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import android.content.Context;
import android.util.Log;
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

public class WifiListAdapter1 extends BaseAdapter {
    private static final String TAG = "_TAG_"+ WifiListAdapter1.class.getSimpleName();
    private LayoutInflater mInflater;
    private List<ItemData> deviceList;
    /**
     * Three view types (data, header and placeholder); ListView uses this count to keep recycled
     * rows separate per type.
     */
    private final int ITEM_TYPE_COUNT = 3;
    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_HEADER = 1;
    private final int ITEM_TYPE_NON = 2;
    private int itemType;

    public WifiListAdapter1(Context context, List<ItemData> list) {
        this.mInflater = ContextCompat.getSystemService(context, LayoutInflater.class);
        this.deviceList = list;
    }

    @Override
    public int getCount() {
        Log.i(TAG, "getCount: " + deviceList.size());
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i(TAG, "getItem position: " + position);
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // The type is decided by runtime class, checking header, then placeholder, then data; the
        // result is also stored in itemType, but getView uses the returned value.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (getItemType) {
                case ITEM_TYPE_DATA:
                    convertView = mInflater.inflate(R.layout.item_connected_devices, null);
                    viewHolder.txtDeviceName = (TextView) convertView.findViewById(R.id.txt_device_name);
                    viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
                    // The ring view exists only in data rows, so it is looked up only here.
                    viewHolder.currentClient = (ImageView) convertView.findViewById(R.id.img_used);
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
                // When the row is not the current client, the ring is cleared with resource 0;
                // otherwise a recycled row could keep the ring from the device it showed before.
                if (deviceList.get(position).isCurrentClient){
                    viewHolder.currentClient.setImageResource(R.drawable.ic_ring1);
                }else {
                    viewHolder.currentClient.setImageResource(0);
                }
                // rssi values 0 through 4 select the matching signal icon, and -333, which the
                // presenter sets on blocked rows, selects the blocked icon.
                switch (deviceList.get(position).rssi) {
                    case 0:
                        viewHolder.imgType.setImageResource(R.drawable.wifi_normal);
                        break;
                    case 1:
                        viewHolder.imgType.setImageResource(R.drawable.ic_wifi_1);
                        break;
                    case 2:
                        viewHolder.imgType.setImageResource(R.drawable.ic_wifi_2);
                        break;
                    case 3:
                        viewHolder.imgType.setImageResource(R.drawable.ic_wifi_3);
                        break;
                    case 4:
                        viewHolder.imgType.setImageResource(R.drawable.ic_wifi_4);
                        break;
                    case -333:
                        viewHolder.imgType.setImageResource(R.drawable.ic_blocked);
                }
                break;
            case ITEM_TYPE_HEADER:
                ItemHeader itemHeader = (ItemHeader) deviceList.get(position);
                viewHolder.txtHeader.setText(itemHeader.header);
                break;
            case ITEM_TYPE_NON:
                DataForNon dataForNon = (DataForNon) deviceList.get(position);
                viewHolder.txtNon.setText(dataForNon.msg);
                break;
        }
        return convertView;
    }


    /**
     * Shared by all row types; each instance fills only the fields for the type it was inflated
     * for.
     */
    static class ViewHolder {
        TextView txtDeviceName;
        ImageView imgType;
        TextView txtHeader;
        ImageView currentClient ;
        TextView txtNon;
    }

}
