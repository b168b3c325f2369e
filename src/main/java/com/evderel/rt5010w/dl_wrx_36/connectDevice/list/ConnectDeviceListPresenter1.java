/*
 * Builds the connected-device screen by chaining three asynchronous model requests: blocked
 * devices, then Wi-Fi band state, then connected clients. Each step starts from the previous
 * step's success callback, which runs on the main thread. The results are sorted into LAN, 2.4G,
 * 5G and blocked rows, given header and placeholder rows, and sent to the view as one LAN list and
 * one Wi-Fi list. The block counters and block lists are instance state shared across the chain,
 * so getListInfo must start every refresh. Any failure shows an error dialog, hides progress and
 * ends the chain.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.DataForNon;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemData;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemHeader;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetBlockedListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetClientListResult;

public class ConnectDeviceListPresenter1 {
    private static final String TAG = "_TAG_" + ConnectDeviceListPresenter1.class.getSimpleName();


    /**
     * The view receives the list updates and also supplies the main-thread executor used by
     * runUiThread; when it is null, every posted step is dropped.
     */
    private IDeviceListView1 mainView;
    private IConnectDeviceListModel model;
    private Context context;
    /**
     * Kept from the first step so removeBlockedDevices can strip blocked MACs from the client list
     * fetched later.
     */
    private List<GetBlockedListResult.BlockedDevice> mBlockedDevices;


    /**
     * Counts of blocked entries per medium; a non-zero count also decides whether the block list
     * is appended after the live rows in setLanList and setWifiList.
     */
    private int lanBlockAmont, wifiBlockAmont ;
    /**
     * Blocked rows, each carrying -333 as its signal value, which the adapters draw with the
     * blocked icon; a "Blocked (n)" header is inserted at index 0 once a list is filled.
     */
    private List<ItemData> lanBlockList, wifiBlockList ;



    /**
     * The presenter builds and owns its model from the same context, and keeps the context for the
     * saved-name lookup in getDeviceName.
     */
    public ConnectDeviceListPresenter1(IDeviceListView1 mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        model = new ConnectDeviceListModel(context);
    }


    /**
     * Resets the per-refresh state before the chain starts. Without this, rows from the previous
     * run would stay in the block lists that setLanList and setWifiList prepend into, so they
     * would be shown twice.
     */
    public void getListInfo() {
        mainView.showProgress();
        lanBlockAmont = 0;
        wifiBlockAmont = 0 ;
        wifiBlockList = new ArrayList<>();
        lanBlockList = new ArrayList<>();
        getBlockList();
    }

    private void getBlockList() {
        model.getBlockList(new IConnectDeviceListModel.GetBlockListCallback() {
            @Override
            public void getBlockList(List<GetBlockedListResult.BlockedDevice> blockedList) {
                // Stored for removeBlockedDevices, which runs later in the client-list callback.
                mBlockedDevices = blockedList;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the "eth" connect type counts as LAN; every other type goes to the
                        // single Wi-Fi block list whatever its band. With two eth entries and one
                        // other, the lists become [Blocked (2), a, b] and [Blocked (1), c].
                        if (blockedList.size() >0){
                            Log.i(TAG, "wifiBlockList: " + wifiBlockList.size());
                            for (int i = 0; i < blockedList.size(); i++) {
                                GetBlockedListResult.BlockedDevice blockedDevice = blockedList.get(i);
                                String deviceName = getDeviceName(blockedDevice.mac, blockedDevice.name);
                                if(blockedDevice.connect_type.equals("eth")){
                                    lanBlockAmont++;
                                    lanBlockList.add(new ItemData(false, deviceName , blockedDevice.mac , -333));

                                }else {
                                    wifiBlockAmont++;
                                    wifiBlockList.add(new ItemData(false, deviceName , blockedDevice.mac , -333));
                                }
                            }
                            if (lanBlockAmont > 0 ){
                                lanBlockList.add(0, new ItemHeader("Blocked (" + lanBlockAmont + ")"));
                            }
                            if (wifiBlockAmont > 0){
                                wifiBlockList.add(0, new ItemHeader("Blocked (" + wifiBlockAmont + ")"));
                            }

                        }
                        // The next step runs even when nothing is blocked, so an empty block list
                        // still leads on to the Wi-Fi and client requests.
                        getIsWifiEnable();
                    }
                });
            }

            @Override
            public void onFail(String category, String detail, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String type, String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(type ,errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }


    /**
     * Band enable flags that setWifiList reads to choose between "No device connected" and
     * "Disabled" for a band with no clients.
     */
    private boolean wifi_2_4g, wifi_5g;
    private void getIsWifiEnable() {
        model.getCurrentDataWifi(new IConnectDeviceListModel.GetCurrentDataWifiCallback() {
            @Override
            public void isWifiEnable(boolean wifi_2_4, boolean wifi_5) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wifi_2_4g = wifi_2_4;
                        wifi_5g = wifi_5;
                        getClientList();
                    }
                });
            }

            @Override
            public void noDeviceConnected() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no device connected, both bands are treated as enabled, so an empty
                        // band shows "No device connected" rather than "Disabled".
                        wifi_2_4g = true ;
                        wifi_5g = true ;
                        getClientList();
                    }
                });
            }

            @Override
            public void onFail(String category, String detail, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String type, String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(type ,errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }


    /**
     * get client list
     */
    private void getClientList() {
        model.getClientListInfo(new IConnectDeviceListModel.GetClinetListCallback() {
            @Override
            public void getClientList(String currentClient, List<GetClientListResult.Client> clientList) {
                // Blocked MACs are removed before any rows are built, so a device that appears in
                // both lists shows up only under its block header; this filtering runs before the
                // switch to the main thread.
                if (clientList != null) {
                    removeBlockedDevices(clientList);
                }
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<ItemData> lanList = new ArrayList<>();
                        List<ItemData> wifi_2_4List = new ArrayList<>();
                        List<ItemData> wifi_5List = new ArrayList<>();
                        // A null client list skips both list updates and only hides the progress
                        // indicator.
                        if (clientList != null) {
                            int wifi_2_4_amont = 0, wifi_5_amont = 0, lanAmont = 0;
                            for (int i = 0; i < clientList.size(); i++) {
                                GetClientListResult.Client client = clientList.get(i);
                                String deviceName = getDeviceName(client.mac, client.name);
                                Log.i(TAG, "getClientList_run: " + deviceName);
                                // "eth" clients go to LAN, any other type containing the character
                                // '2' goes to 2.4G, and everything else goes to 5G. A row is
                                // marked as the current client when its IP equals the
                                // currentClient string from the model.
                                if (client.connect_type.equals("eth")) {
                                    lanAmont++;
                                    boolean isCurrentClient = false ;
                                    if (client.ip.equals(currentClient)){
                                        isCurrentClient = true ;
                                    }
                                    // LAN rows get a fixed -33 instead of a signal value; it only
                                    // has to differ from -333 so that the LAN adapter draws the
                                    // LAN icon.
                                    lanList.add(new ItemData(isCurrentClient, deviceName, client.mac, -33));
                                } else {
                                    if (client.connect_type.contains("2")) {
                                        wifi_2_4_amont++;
                                        boolean isCurrentClient = false ;
                                        if (client.ip.equals(currentClient)){
                                            isCurrentClient = true ;
                                        }
                                        wifi_2_4List.add(new ItemData(isCurrentClient, deviceName, client.mac, client.rssi));
                                    } else {
                                        wifi_5_amont++;
                                        boolean isCurrentClient = false ;
                                        if (client.ip.equals(currentClient)){
                                            isCurrentClient = true ;
                                        }
                                        wifi_5List.add(new ItemData(isCurrentClient, deviceName, client.mac, client.rssi));
                                    }
                                }
                            }
                            setLanList(lanAmont, lanList);

                            Log.i(TAG, "wifi_5List: " + wifi_5List.size());
                            Log.i(TAG, "wifi_2_4List: " + wifi_2_4List.size());
                            Log.i(TAG, "lanList: " + lanList.size());

                            setWifiList(wifi_2_4_amont, wifi_5_amont, wifi_2_4List, wifi_5List);
                        }
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String category, String detail, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String type, String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog( type ,errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }


    /**
     * Builds the Wi-Fi list in this order: 2.4G header, 2.4G rows or one placeholder, 5G header,
     * 5G rows or placeholder, then the blocked header and rows. Each insert goes to index 0, so
     * the placeholder is added before its header to leave the header first. Example: two 2.4G
     * clients, no 5G client with 5G disabled, and one blocked device give [2.4G (2), a, b, 5G (0),
     * Disabled, Blocked (1), x].
     */
    private void setWifiList(int wifi_2_4_amont, int wifi_5_amont, List<ItemData> wifi_2_4List, List<ItemData> wifi_5List) {
        if (wifi_2_4_amont == 0) {      //no useful 2.4g data
            if (wifi_2_4g) {             //enable no device
                wifi_2_4List.add(0, new DataForNon("No device connected"));
            } else {
                wifi_2_4List.add(0, new DataForNon("Disabled"));
            }
            wifi_2_4List.add(0, new ItemHeader("2.4G (" + wifi_2_4_amont + ")"));
        } else {                        //has useful 2.4g data
            wifi_2_4List.add(0, new ItemHeader("2.4G (" + wifi_2_4_amont + ")"));
        }
        if (wifi_5_amont == 0) {      //no useful 5g data
            if (wifi_5g) {             //enable no device
                wifi_5List.add(0, new DataForNon("No device connected"));
            } else {
                wifi_5List.add(0, new DataForNon("Disabled"));
            }
            wifi_5List.add(0, new ItemHeader("5G (" + wifi_5_amont + ")"));
        } else {                        //has useful 5g data
                wifi_5List.add(0, new ItemHeader("5G (" + wifi_5_amont + ")"));
        }
        // Prepending the whole 2.4G section puts it above the 5G section in the combined list.
        wifi_5List.addAll(0, wifi_2_4List);

        // The live rows are inserted in front of the block list, so blocked rows always come last;
        // in that case the view receives the block list object itself.
        if (wifiBlockAmont != 0){
            wifiBlockList.addAll(0, wifi_5List);
            mainView.updateWifiList(wifiBlockList);
        }else {
            mainView.updateWifiList(wifi_5List);
        }
    }

    /**
     * set Lan List an amont data
     */
    private void setLanList(int lanAmont, List<ItemData> lanList) {

        Log.i(TAG, "lanAmont : " + lanAmont);
        Log.i(TAG, "lanBlockAmont : " + lanBlockAmont);

        // When there is neither a LAN client nor a blocked LAN device, the view is told there is
        // no LAN device, and updateLanList is not called at all.
        if (lanAmont == 0 && lanBlockAmont == 0 ) {       //no useful data

            mainView.NoLanDevice(true);
            Log.i(TAG, "NoLanDevice ");
        } else {
            // With blocked LAN devices but no live ones, a "Port (0)" header and a "No device
            // connected" row still come before the block section.
            if (lanAmont == 0) {      //have data ,but no useful data
                lanList.add(0, new DataForNon("No device connected"));
                lanList.add(0, new ItemHeader("Port (" + lanAmont + ")"));
            }else {                        //has useful data
                lanList.add(0, new ItemHeader("Port (" + lanAmont + ")"));
            }
            if (lanBlockAmont != 0){
                lanBlockList.addAll(0, lanList);
                mainView.updateLanList(lanBlockList);
            }else {
                mainView.updateLanList(lanList);
            }

            Log.i(TAG, "updateLanList");
        }
    }

    /**
     * Matches by MAC only: blocked entries without a MAC are skipped, and clients without a MAC
     * are never removed. Matches are collected first and removed after the loops, so the list is
     * not changed while it is being indexed.
     */
    private void removeBlockedDevices(List<GetClientListResult.Client> clients) {
        if (mBlockedDevices != null) {
            List<GetClientListResult.Client> removeBlockedClients = new ArrayList<>();
            for (GetBlockedListResult.BlockedDevice device :
                    mBlockedDevices) {
                if (device.mac == null) {
                    continue;
                }
                for (int i = 0; i < clients.size(); i++) {
                    GetClientListResult.Client client = clients.get(i);
                    if (client.mac != null && client.mac.equals(device.mac)) {
                        removeBlockedClients.add(client);
                    }
                }
            }
            clients.removeAll(removeBlockedClients);
        }
    }


    /**
     * A non-empty reported name is replaced by the user-saved name stored under the MAC in the
     * "client_name" preferences, or kept if none is saved; a null or empty name returns the MAC
     * itself, which can be null. Example: reported name "phone" with "Kitchen" saved for its MAC
     * gives "Kitchen".
     */
    public String getDeviceName(String deviceMac, String deviceName) {
        if (deviceName != null && deviceName.length() != 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("client_name", Context.MODE_PRIVATE);
            if (deviceMac != null) {
                deviceName = sharedPreferences.getString(deviceMac, deviceName);
            }
            return deviceName;
        }
        return deviceMac;
    }

    /**
     * Every callback sends its UI work through here, so the whole chain depends on mainView being
     * non-null.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}
