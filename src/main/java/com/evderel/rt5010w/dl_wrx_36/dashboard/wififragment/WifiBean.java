package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import java.util.ArrayList;

/**
 * One Wi-Fi network (SSID) of a band as the Wi-Fi pages show it: its enabled flag, name, password,
 * security name and the security names the router offers.
 */
public class WifiBean {
    public Boolean enabled;
    private String ssid;
    private String password;
    private String encryption;
    private ArrayList<String> encryptionList;

    public WifiBean(Boolean enabled, String ssid, String password, String encryption, ArrayList<String> encryptionList) {
        this.enabled = enabled;
        this.ssid = ssid;
        this.password = password;
        this.encryption = encryption;
        this.encryptionList = encryptionList;
    }

    /**
     * An unknown (null) flag counts as disabled.
     */
    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getEncryption() {
        return encryption;
    }

    public ArrayList<String> getEncryptionList() {
        return encryptionList;
    }
}
