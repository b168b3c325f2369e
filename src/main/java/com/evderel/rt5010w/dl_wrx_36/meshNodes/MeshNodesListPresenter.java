/*
 * Fetches the mesh node list for a view and turns it into display data. The constructor registers
 * a receiver on the API object, and getMeshList shows progress and sends the request. The answer
 * comes back through that receiver's onSuccess or onFail, keyed by a request name. Both callbacks
 * pass their work to the view's main thread through runUiThread. A successful list is split into
 * five index-aligned lists, with nodes whose mode equals the cached CAP value moved to the front.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.GetMeshListResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class MeshNodesListPresenter {
    private static final String TAG = "MeshNodesListPresenter";
    private RT5010wMobileAPIImp ap5010wMobileAPI;
    private IMeshNodesListView mainView;
    private Context context;

    public MeshNodesListPresenter(IMeshNodesListView mainView, Context context){
        this.mainView = mainView;
        this.context = context;
        // Registration happens in the constructor, so the receiver is in place before getMeshList
        // can be called.
        ap5010wMobileAPI = RT5010wMobileAPIImp.getInstance(context);
        registerDataReceiver();
    }

    public void registerDataReceiver(){
        ap5010wMobileAPI.registerDataReceiver(new ServiceDataReceiver() {
            @Override
            public void onSuccess(final String key, final String content) {
                Log.i(TAG, "key :" + key + ", content :" + content);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies under any other key are ignored here, though onSuccess still
                        // logs them.
                        if(key.equals("GET-TABLE_DATA-MESH_LIST")) {
                            GetMeshListResult mGetMeshResult = JSONParserUtil.fromJson(content, GetMeshListResult.class);
                            List<NameValuePair> meshModeList = ap5010wMobileAPI.getCacheMeshModeList();
                            // Maps each cached mode name to its numeric value; if a name repeats,
                            // the last pair wins because put overwrites. The whole map also goes
                            // to the view along with the lists.
                            Map<String, Integer> mode_dictionary = new HashMap<>();
                            for (NameValuePair mode : meshModeList) {
                                Log.i(TAG, "Key: " + mode.name + " Value: " + mode.value);
                                mode_dictionary.put(mode.name,mode.value);
                            }
                            if(mGetMeshResult != null){
                                ArrayList<String> meshName = new ArrayList<String>();
                                ArrayList<Integer> rssi = new ArrayList<Integer>();
                                ArrayList<String> connect_type = new ArrayList<String>();
                                ArrayList<String> mac = new ArrayList<String>();
                                ArrayList<Integer> mesh_mode = new ArrayList<Integer>();
                                Log.i(TAG, "key :" + key + ", content :" + content);
                                // All five lists get each node's fields at the same index, so
                                // position i in every list describes one node. Example: nodes A
                                // (CAP), B, C (CAP) give [A] after A, [A, B] after B, then [C, A,
                                // B], so with several CAP nodes the last one seen ends up first.
                                for (GetMeshListResult.MeshNode node : mGetMeshResult.mesh_list) {
                                    // The CAP node is placed at the front of the list
                                    if (node.mesh_mode == mode_dictionary.get("CAP")){
                                        connect_type.add(0, node.connect_type);
                                        rssi.add(0, node.rssi);
                                        meshName.add(0, node.name);
                                        mac.add(0, node.mac);
                                        mesh_mode.add(0, node.mesh_mode);
                                    } else {
                                        connect_type.add(node.connect_type);
                                        rssi.add(node.rssi);
                                        meshName.add(node.name);
                                        mac.add(node.mac);
                                        mesh_mode.add(node.mesh_mode);
                                    }
                                }
                                mainView.setMeshNodeList(meshName, rssi, connect_type, mac, mesh_mode, mode_dictionary);
                            }else{
                                mainView.hideProgress();
                                Log.i(TAG, "meshlist is null");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(final String key, final int status_code, final String content) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden before parsing, so it goes away on every failure
                        // path, including the catch.
                        mainView.hideProgress();
                        try {
                            ErrorResult errorObject = JSONParserUtil.fromJson(content, ErrorResult.class);
                            String errorMessage = errorObject.errorMessage;
                            String errorCode = errorObject.errorCode;

                            // These three codes send the user to the login screen instead of
                            // showing a dialog; the two true flags are passed to goToActivity as
                            // its delay and clear-stack options.
                            if (errorCode.equals("ERR_INVALID_DEVICE_ID") || errorCode.equals("ERR_LOST_DEVICE_ID") || errorCode.equals("ERR_SESSION")) {
                                mainView.goToActivity(LoginActivity.class, true, true);
                            }else {
                                // Any other code is mapped to a readable title by
                                // ErrorMessageDecorator, with the server's own message as the
                                // dialog body.
                                String errorReason = ErrorMessageDecorator.ErrorMessageDecorate(errorCode, context);
                                mainView.showDialog(errorReason, errorMessage);
                            }
                        } catch (Exception e){
                            if(status_code== 4){
                                mainView.showDialog(context.getString(R.string.dialog_title_timeout_alert), context.getString(R.string.dialog_message_timeout_alert));
                            }else {
                                mainView.showDialog(context.getString(R.string.dialog_title_access_error_alert), context.getString(R.string.dialog_message_access_error_alert));
                            }
                        }
                    }
                });
            }
        });
    }

    public void unregisterDataReceiver(){
        ap5010wMobileAPI.unregisterDataReceiver();
    }

    public void getMeshList(){
        mainView.showProgress();
        ap5010wMobileAPI.getMeshList();
    }

    /**
     * With a null view the runnable is dropped rather than run, so no callback touches a missing
     * view.
     */
    public void runUiThread(Runnable runnable){
        if(mainView != null){
            mainView.runOnMainThread(runnable);
        }
    }
}
