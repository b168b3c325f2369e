/*
 * Renders mesh nodes from parallel lists indexed by position: name, signal level, link type, MAC
 * and mesh mode. Each row shows a coloured dot, a display name and a type label. A name saved in
 * the mesh_node preferences under the node's MAC takes precedence over the reported name. Later
 * checks overwrite earlier ones, so a wired link forces the blue dot, and a node whose mode
 * matches the CAP entry shows as Primary with its own icon.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderel.rt5010w.R;

import java.util.ArrayList;
import java.util.Map;

public class MeshNodeListAdapter extends BaseAdapter{
    private static final String TAG = "MeshNodeListAdapter";
    /**
     * Every list must be at least as long as networkname, which sets the row count; a shorter list
     * throws IndexOutOfBoundsException on get.
     */
    private ArrayList<Integer> rssi;
    private ArrayList<String> networkname;
    private ArrayList<String> type;
    private ArrayList<String> mac;
    private ArrayList<Integer> meshmode;
    /**
     * Maps mode names to integer codes; only the "CAP" entry is read here.
     */
    private Map<String, Integer> meshmodetype;
    private Context context;

    public MeshNodeListAdapter(Context context,ArrayList<Integer> rssi, ArrayList<String> networkname, ArrayList<String> type, ArrayList<String> mac,ArrayList<Integer> meshmode, Map<String, Integer> meshmodetype ) {
        this.context = context;
        this.rssi = rssi;
        this.networkname = networkname;
        this.type = type;
        this.mac = mac;
        this.meshmode = meshmode;
        this.meshmodetype = meshmodetype;
    }

    @Override
    public int getCount() {
        return networkname.size();
    }

    @Override
    public Object getItem(int i) {
        return networkname.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_mesh_nodes, null);
            holder.images = (ImageView) view.findViewById(R.id.ic_dot);
            holder.txtNetworkname = (TextView) view.findViewById(R.id.txt_networkname);
            holder.txtType = (TextView) view.findViewById(R.id.txt_type);
            view.setTag(holder);
        } else {
            // If we already have a holder,
            // we don't need to re-setup the views
            // We simply extract the data out of the view
            holder = (ViewHolder) view.getTag();
        }
        // Levels 1 to 4 select red, yellow, green and blue dots; 0 or any other value leaves the
        // image cleared.
        holder.images.setImageDrawable(null);
        switch (rssi.get(i)){
            case 0:
                break;
            case 1:
                holder.images.setImageResource(R.mipmap.ic_round_r);
                break;
            case 2:
                holder.images.setImageResource(R.mipmap.ic_round_y);
                break;
            case 3:
                holder.images.setImageResource(R.mipmap.ic_round_g);
                break;
            case 4:
                holder.images.setImageResource(R.mipmap.ic_round_b);
                break;
        }
        // Preferences are read on every getView call to look up a user-chosen name keyed by MAC.
        SharedPreferences prefEditor = context.getSharedPreferences("mesh_node",Context.MODE_PRIVATE);
        Map<String, ?> pref_size = prefEditor.getAll();
        if (pref_size.size() != 0){
            // The reported name is set for each entry that does not match, then replaced when the
            // MAC matches, after which the loop stops; with no match, the reported name remains.
            for(Map.Entry<String, ?> entry : pref_size.entrySet()){
                if(entry.getKey().equals(mac.get(i))){
                    holder.txtNetworkname.setText(entry.getValue().toString());
                    Log.i(TAG, "pref_size: "+ "1" +"   "+entry.getValue().toString());
                    break;
                }
                holder.txtNetworkname.setText(networkname.get(i));
                Log.i(TAG, "pref_size: "+ "2" +"  "+networkname.get(i));
            }
        }
        else{
            holder.txtNetworkname.setText(networkname.get(i));
            Log.i(TAG, "pref_size: "+ "0" +"  "+networkname.get(i));
        }

        // Type strings other than these three leave the label unchanged.
        if (type.get(i).equals("wifi")){
            holder.txtType.setText("Wifi");
        }else if (type.get(i).equals("eth")){
            // Wired nodes always get the blue dot, whatever their signal level.
            holder.images.setImageResource(R.mipmap.ic_round_b);
            holder.txtType.setText("Wired");
        }else if(type.get(i).equals("NULL")){
            holder.txtType.setText("");
        }

        // Checked last so the primary node's icon and label override the signal and type results;
        // Integer.equals compares by value.
        if(meshmode.get(i).equals(meshmodetype.get("CAP"))){
            holder.images.setImageResource(R.drawable.ic_round);
            holder.txtType.setText("Primary");
        }
        return view;
    }

    private static class ViewHolder {

        private ImageView  images;
        private TextView  txtNetworkname;
        private TextView  txtType;

    }
}
