/*
 * Saves a mesh node's new name on the device and shows it in the view; no API call is made here.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName;

import android.content.Context;
import android.content.SharedPreferences;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ChangeMeshNamePresenter {
    private IChangeMeshNameView mainView;
    private Context context;
    private RT5010wMobileAPIImp ap5010wMobileAPIImp;

    public ChangeMeshNamePresenter(IChangeMeshNameView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
    }

    public void saveMeshName(String currentMac, String meshName) {
        mainView.showProgress();
        // Mesh names are stored locally, keyed by the node's MAC address
        SharedPreferences mesh_node = context.getSharedPreferences("mesh_node", 0);
        SharedPreferences.Editor edit = mesh_node.edit();
        // The MAC is the key, so saving twice for one MAC replaces the earlier name; commit writes
        // synchronously before the view is updated.
        edit.putString(currentMac, meshName);
        edit.commit();
        mainView.updateMeshName(meshName);
    }
}
