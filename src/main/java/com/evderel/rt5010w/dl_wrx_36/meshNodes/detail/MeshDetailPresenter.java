/*
 * Fetches one mesh node's details through RT5010wMobileAPIImp and pushes them into an
 * IMeshDetailView. onResume shows progress, registers a receiver, requests the node by MAC and
 * rebuilds the mode lookup from the cached mesh mode list. The receiver moves each reply to the UI
 * thread and parses it; then, depending on whether the node's mode maps to CAP or RE, it calls the
 * matching set of update helpers, which all read the last parsed result. On failure, session
 * errors send the user to login and other errors show a dialog. onPause unregisters the receiver,
 * and onDestroy drops the view so late callbacks are ignored.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.evderel.rt5010w.account.login.LoginActivity;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.GetTargetMeshInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class MeshDetailPresenter {

    private String TAG = MeshDetailPresenter.class.getSimpleName();

    /**
     * mesh_mode from the last parsed reply; checkMode resolves it against meshModeItem.
     */
    public int meshMode;
    /**
     * Set by checkMode from meshMode; after a reply exactly one of the two is true, and both are
     * passed to the view with the node info.
     */
    private boolean isCAP = false;
    private boolean isRE = false;
    private IMeshDetailView mainView;
    private Context context;
    private RT5010wMobileAPIImp ap5010wMobileAPIImp;
    /**
     * Last parsed reply; every update helper reads from it, so the helpers run only after a
     * successful parse.
     */
    private GetTargetMeshInfoResult getmeshInfoResult;
    private List<NameValuePair> meshModelist;
    /**
     * Maps a mode value to "CAP" or "RE"; rebuilt on each resume.
     */
    private HashMap<Integer, String> meshModeItem;


    public MeshDetailPresenter(IMeshDetailView mainView,Context context){
        this.mainView = mainView;
        this.context = context;
        ap5010wMobileAPIImp = RT5010wMobileAPIImp.getInstance(context);
        ap5010wMobileAPIImp.enableApiDebugMode(true);
    }

    public void onResume(String tagetMac){

        // The receiver is registered before the request is sent, so the reply has a listener to
        // reach.
        mainView.showProgress();
        registerDataReceiver();
        ap5010wMobileAPIImp.getTargetMeshInfo(tagetMac);
        updateMeshMode();
    }

    private void updateMeshMode(){
        meshModelist = ap5010wMobileAPIImp.getCacheMeshModeList();
        meshModeItem = new HashMap<>();
        // Only entries named CAP or RE are kept. For example, entries CAP=1 and RE=2 plus one with
        // another name give {1: CAP, 2: RE}. If two entries share a value, the later name wins.
        for(int i = 0; i <meshModelist.size(); i ++){
            if(meshModelist.get(i).name.equals("CAP")||
               meshModelist.get(i).name.equals("RE")){
                meshModeItem.put(meshModelist.get(i).value,meshModelist.get(i).name);
            }
        }
    }

    public void registerDataReceiver() {

        ap5010wMobileAPIImp.registerDataReceiver(new ServiceDataReceiver(){

            @Override
            public void onSuccess(final String key, final String content) {
                // Each update is posted through runUiThread, which drops it once onDestroy has
                // cleared the view.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Replies with any other key are ignored and leave the progress
                            // indicator showing.
                            if (key.equals("PUT-TABLE_DATA-TARGET_MESH_INFO")) {

                                getmeshInfoResult = JSONParserUtil.fromJson(content, GetTargetMeshInfoResult.class);

                                    // A reply without target_mesh_info updates nothing but still
                                    // hides the progress indicator.
                                    if(getmeshInfoResult != null&&getmeshInfoResult.target_mesh_info != null) {
                                        meshMode = getmeshInfoResult.target_mesh_info.mesh_mode;

                                        checkMode();
                                        // Both modes show CPU, memory, traffic and MAC. CAP nodes
                                        // add the IP, while RE nodes add signal and parent node
                                        // instead.
                                        if(isCAP) {
                                            updateCpu();
                                            updateMemary();
                                            updateRxTx();
                                            updateMacInfo();
                                            updateIp();
                                        }
                                        if(isRE){
                                            updateCpu();
                                            updateMemary();
                                            updateRxTx();
                                            updateRssi();
                                            updateConnectTo();
                                            updateMacInfo();
                                        }
                                }

                                mainView.hideProgress();
                            }
                        } catch (JsonSyntaxException err) {

                            mainView.showDialog("Format not match", "Fail to parse the response of API: " + key + " because of mismatching format.");
                        }
                    }
                });
            }

            @Override
            public void onFail(String key, final int status, final String content) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Session-type codes send the user to login, clearing the task and
                            // finishing this screen; other codes show the message from the error
                            // body.
                            final ErrorResult errorResult = JSONParserUtil.fromJson(content, ErrorResult.class);
                            String msg = errorResult.errorMessage;
                            String code = errorResult.errorCode;
                            if (code.equals("ERR_INVALID_DEVICE_ID") ||
                                    code.equals("ERR_LOST_DEVICE_ID") ||
                                    code.equals("ERR_SESSION")) {
                                    mainView.goToActivity(LoginActivity.class, true, true);
                                } else {

                                    mainView.showDialog("Error", msg);
                                }

                        } catch (Exception err) {

                            // Any exception while reading the error body, such as unparsable text
                            // or a missing code, falls back to matching the raw content against
                            // exception class names.
                            if (content.contains("SocketTimeoutException")) {

                                mainView.showTimeoutDialog();
                            } else if (content.contains("UnknownHostException")) {
                                mainView.showAccessErrorDialog();
                            } else {

                                mainView.showDialog("Error", content);
                            }
                        }
                        // Runs on every failure path, after any dialog or redirect.
                        mainView.hideProgress();
                    }
                });
            }
        });

    }

    private void checkMode(){
        // A mode missing from meshModeItem gives null, so isCAP is false and the node is treated
        // as RE. For example, with {1: CAP, 2: RE}, mode 1 gives CAP and mode 7 gives RE.
        isCAP = "CAP".equals(meshModeItem.get(meshMode));
        isRE = !isCAP;
    }

    /**
     * Returns the name saved under mac in the mesh_node preferences, or null when none is saved.
     * defaultVal is returned only if no preferences object is obtained.
     */
    private String getCustomizedName(String mac, String defaultVal) {

        SharedPreferences sp = context.getSharedPreferences("mesh_node", Context.MODE_PRIVATE);
        if (null != sp) {

            return sp.getString(mac, null);
        } else {
            return defaultVal;
        }
    }


    private void updateCpu(){
        int cpu = getmeshInfoResult.target_mesh_info.cpu;
        mainView.updateCpu(cpu);
    }

    private void updateMemary(){
        int memory = getmeshInfoResult.target_mesh_info.memory;
        mainView.updateMemory(memory);
    }

    /**
     * Each direction arrives as "value unit" text and is split on a space. For example, "12.5
     * Mbps" gives value "12.5" and unit "Mbps". A non-"NULL" string must contain that space, or
     * the index 1 lookup throws. A null rx is passed on as "NULL".
     */
    private void updateRxTx(){

        if (null != getmeshInfoResult.target_mesh_info.rx) {
            if(getmeshInfoResult.target_mesh_info.rx.equals("NULL")) {
                mainView.updateDownload("NULL","NULL");
            }else {

                String[] downloadOrg = getmeshInfoResult.target_mesh_info.rx.split(" ");

                String download_value = downloadOrg[0];
                String download_unit = downloadOrg[1];
                mainView.updateDownload(download_value,download_unit);
            }
        }else {
            mainView.updateDownload("NULL","NULL");
        }

            if (null != getmeshInfoResult.target_mesh_info.tx) {
                if(getmeshInfoResult.target_mesh_info.tx.equals("NULL")) {
                    mainView.updateUpload("NULL", "NULL");
                } else{
                    String[] uploadOrg = getmeshInfoResult.target_mesh_info.tx.split(" ");
                    String upload_value = uploadOrg[0];
                    String upload_unit = uploadOrg[1];
                    mainView.updateUpload(upload_value,upload_unit);
                }

            }else {
                // A null tx reports through updateUpload, the same as a "NULL" tx.
                mainView.updateUpload("NULL","NULL");
            }
    }

    /**
     * Nothing is sent to the view unless both mac and name are present. A name saved under the
     * node's MAC in the mesh_node preferences replaces the reported name.
     */
    private void updateMacInfo(){
        if (null != getmeshInfoResult.target_mesh_info.mac && null != getmeshInfoResult.target_mesh_info.name) {

            String mac = getmeshInfoResult.target_mesh_info.mac;
            String name = getmeshInfoResult.target_mesh_info.name;
            //Associated to get customized name by mac.
            String customizedName = name;
            SharedPreferences sp = context.getSharedPreferences("mesh_node", Context.MODE_PRIVATE);

            if (null != name && sp != null) {

                Map<String, ?> keys = sp.getAll();
                // Scans every stored entry for a key equal to the MAC and uses that entry's value
                // as text.
                for(Map.Entry<String, ?> entry : keys.entrySet()){
                    if(entry.getKey().equals(mac)){
                        customizedName = entry.getValue().toString();
                    }
                }
            }
            mainView.updateMeshInfo(customizedName,mac,isCAP,isRE);
        }
    }

    private void updateIp() {
        // A null IP leaves the view as it was, while the text "NULL" makes the view hide the IP
        // block.
        if(null != getmeshInfoResult.target_mesh_info.ip){
            String ip = getmeshInfoResult.target_mesh_info.ip;
            mainView.updateIp(ip);
        }
    }

    private void updateRssi(){

        // "eth" switches to the wired icon, and "wifi" forwards the level only when it is
        // non-zero. Any other type, or an rssi of 0, leaves the signal icons unchanged.
        if(null != getmeshInfoResult.target_mesh_info.connect_type) {

            if(getmeshInfoResult.target_mesh_info.connect_type.equals("eth")){
                mainView.updateEth();
            }

            if(getmeshInfoResult.target_mesh_info.connect_type.equals("wifi")&&getmeshInfoResult.target_mesh_info.rssi != 0){
                int rssi = getmeshInfoResult.target_mesh_info.rssi;
                mainView.updateWifi(rssi);
            }
        }
    }

    private void updateConnectTo(){

        // The parent node's hostname is replaced by the name saved under its MAC, if there is one.
        // A null connect_to or hostname sends nothing to the view.
        if(null != getmeshInfoResult.target_mesh_info.connect_to &&
                null != getmeshInfoResult.target_mesh_info.connect_to.hostname) {
            if (getmeshInfoResult.target_mesh_info.connect_to.hostname.equals("NULL")) {
                mainView.updateConnectTo("NULL");
            } else {
                String deviceName = getmeshInfoResult.target_mesh_info.connect_to.hostname;
                String mac = getmeshInfoResult.target_mesh_info.connect_to.mac;
                String customizedName = getCustomizedName(mac, null);

                if (null != customizedName) {

                    deviceName = customizedName;
                }
                mainView.updateConnectTo(deviceName);
            }
        }
    }

    public void onPause() {

        // Paired with the registerDataReceiver call in onResume.
        ap5010wMobileAPIImp.unregisterDataReceiver();
    }

    public void onDestroy() {

        // After this, runUiThread drops every posted update because mainView is null.
        ap5010wMobileAPIImp = null;
        mainView = null;
        context = null;
    }

    public void runUiThread(Runnable runnable) {

        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
