/*
 * Plain holder for one parental-control profile: name, device list, keyword list and QoS flag, all
 * set by the constructor and left public and mutable.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;

public class ProfileInfo {
    public String name;
    public List<GetProfileInfoResult.Device> devices;
    public boolean qos;
    /**
     * Holds the profile's keyword list, passed in as the constructor's urlList.
     */
    public List<String> urlList = null;

    public ProfileInfo(String name, List<GetProfileInfoResult.Device> devices, List<String> urlList, boolean qos) {
        this.name = name;
        this.devices = devices;
        this.urlList = urlList;
        this.qos = qos;
    }
}
