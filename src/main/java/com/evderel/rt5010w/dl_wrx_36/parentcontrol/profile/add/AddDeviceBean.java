/*
 * Holds a device's display name, its mac and whether the user checked it for adding. Two beans are
 * equal when their macs match, whatever their names or flags.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import androidx.annotation.Nullable;

public class AddDeviceBean {

    public String name;
    public String mac;
    public boolean add;

    public AddDeviceBean(String name, String mac, boolean add) {
        this.name = name;
        this.mac = mac;
        this.add = add;
    }

    @Override
    public boolean equals(@Nullable  Object obj) {
        if(obj instanceof AddDeviceBean) {
            AddDeviceBean other = (AddDeviceBean) obj;

            // mac must be non-null on the bean this is called on.
            return mac.equals(other.mac);
        }
        return false;
    }
}
