/*
 * View contract for the mesh node list: it receives parallel per-node lists plus a mode lookup
 * map, and navigates with a chosen MAC address.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

import com.evderel.rt5010w.dl_wrx_36.CAP.view.IBasicView;

import java.util.ArrayList;
import java.util.Map;

public interface IMeshNodesListView  extends IBasicView {
    void showDialog(String title,String text);
    void setMeshNodeList(ArrayList<String> networkname, ArrayList<Integer> signal, ArrayList<String> devicename, ArrayList<String> mac, ArrayList<Integer> mesh_mode, Map<String, Integer> meshmodetypemap);
    void goToActivity(Class<?> goClass, boolean isFinishCurrentActivity, boolean isClearTopActivity , String macAddress);

}
