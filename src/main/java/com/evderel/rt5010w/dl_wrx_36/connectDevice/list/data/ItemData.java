/*
 * One row of the connected-device list, holding the device's name, MAC, rssi and whether it is the
 * current client. DataForNon and ItemHeader extend it for message and header rows.
 * highTrafficUsage stays false unless the five-argument constructor is used.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data;

public class ItemData {
    public boolean isCurrentClient;
    /**
     * Initialised here, so the four-argument constructor leaves it false.
     */
    public boolean highTrafficUsage = false;
    public String name;
    public String mac;
    public int rssi;

    public ItemData(boolean isCurrentClient, String name, String mac, int rssi){
        this.isCurrentClient = isCurrentClient;
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public ItemData(boolean isCurrentClient, String name, String mac, int rssi, boolean highTrafficUsage){
        this.isCurrentClient = isCurrentClient;
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.highTrafficUsage = highTrafficUsage;
    }
}
