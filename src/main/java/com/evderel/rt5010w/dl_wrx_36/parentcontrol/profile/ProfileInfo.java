/*
 * Carries one parental-control profile's name, its device list and a QoS flag from the view
 * model's profile fetch to the member screen.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;

public class ProfileInfo {
    public List<GetProfileInfoResult.Device> devices;
    public String name;
    public boolean qos;

    public ProfileInfo(String name, List<GetProfileInfoResult.Device> device, boolean qos) {
        this.name = name;
        this.devices = device;
        this.qos = qos;
    }
}
