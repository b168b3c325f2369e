/*
 * Holds a device's name and MAC and carries them through a Parcel. writeToParcel writes name then
 * mac, and the Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * a DeviceInfo arrives in the other activity with both fields.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of a parental-control profile; travels between DeviceManagementActivity and
 * AddDeviceActivity as a Parcelable. Equality is by MAC, the same rule as AddDeviceBean.
 */
public class DeviceInfo implements Parcelable {

    public String name;
    public String mac;

    public DeviceInfo(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    protected DeviceInfo(Parcel in) {
        name = in.readString();
        mac = in.readString();
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor; changing one side without
        // the other swaps name and mac on the receiving side.
        dest.writeString(name);
        dest.writeString(mac);
    }

    @Override
    public boolean equals(Object obj) {
        // Only mac counts, so ("Phone", "aa:bb") equals ("Tablet", "aa:bb"), and in a HashSet only
        // the first of the two is kept; the instanceof test makes null or other types unequal.
        return obj instanceof DeviceInfo && mac.equals(((DeviceInfo) obj).mac);
    }

    @Override
    public int hashCode() {
        return mac.hashCode();
    }
}
