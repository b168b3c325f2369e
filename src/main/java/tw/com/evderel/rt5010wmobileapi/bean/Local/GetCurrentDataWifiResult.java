/*
 * Models a Wi-Fi status reply as a three-level tree. The result holds a Wifi, which holds a list
 * of Interface entries and two string flags, and each Interface holds a list of Ssid entries. Gson
 * maps each field to the JSON key named in its @SerializedName, and @Expose keeps the field when
 * Gson is built to include only exposed fields. Getters and setters only read and replace field
 * references, so a list passed in or handed out stays shared with the caller.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCurrentDataWifiResult {
    @SerializedName("wifi")
    @Expose
    public Wifi wifi;
    @SerializedName("status")
    @Expose
    public String status;

    public GetCurrentDataWifiResult(Wifi wifi, String status) {
        this.wifi = wifi;
        this.status = status;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public void setWifi(Wifi wifi) {
        this.wifi = wifi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class Wifi {
        @SerializedName("interface")
        @Expose
        public List<Interface> _interface;
        /**
         * Band steering and guest Wi-Fi are kept as strings, not booleans, so their values pass
         * through as text.
         */
        @SerializedName("band_steering_enabled")
        @Expose
        public String bandSteeringEnabled;
        @SerializedName("guest_wifi_enabled")
        @Expose
        public String guestWifiEnabled;

        public Wifi(List<Interface> _interface, String bandSteeringEnabled, String guestWifiEnabled) {
            this._interface = _interface;
            this.bandSteeringEnabled = bandSteeringEnabled;
            this.guestWifiEnabled = guestWifiEnabled;
        }


        /**
         * The accessor is named getInterface even though the field is _interface, because
         * interface itself can't be a Java identifier.
         */
        public List<Interface> getInterface() {
            return _interface;
        }

        public void setInterface(List<Interface> _interface) {
            this._interface = _interface;
        }

        public String getBandSteeringEnabled() {
            return bandSteeringEnabled;
        }

        public void setBandSteeringEnabled(String bandSteeringEnabled) {
            this.bandSteeringEnabled = bandSteeringEnabled;
        }

        public String getGuestWifiEnabled() {
            return guestWifiEnabled;
        }

        public void setGuestWifiEnabled(String guestWifiEnabled) {
            this.guestWifiEnabled = guestWifiEnabled;
        }


        /**
         * Describes one radio interface: a numeric id, an on/off flag, bandwidth, an auto-channel
         * flag, the current channel and its SSIDs. All of these are boxed types, so any of them
         * may be null. The enabled field has no getter or setter and is read through the public
         * field.
         */
        public static class Interface {
            @SerializedName("inter_value")
            @Expose
            public Integer interValue;
            @SerializedName("enabled")
            @Expose
            public Boolean enabled;
            @SerializedName("bandwidth")
            @Expose
            public Integer bandwidth;
            @SerializedName("is_auto_channel")
            @Expose
            public Boolean isAutoChannel;
            @SerializedName("current_channel")
            @Expose
            public Integer currentChannel;
            @SerializedName("ssid")
            @Expose
            public List<Ssid> ssid;

            public Interface(Integer interValue, Boolean enabled, Integer bandwidth, Boolean isAutoChannel, Integer currentChannel, List<Ssid> ssid) {
                this.interValue = interValue;
                this.enabled = enabled;
                this.bandwidth = bandwidth;
                this.isAutoChannel = isAutoChannel;
                this.currentChannel = currentChannel;
                this.ssid = ssid;
            }


            public Integer getInterValue() {
                return interValue;
            }

            public void setInterValue(Integer interValue) {
                this.interValue = interValue;
            }


            public Integer getBandwidth() {
                return bandwidth;
            }

            public void setBandwidth(Integer bandwidth) {
                this.bandwidth = bandwidth;
            }

            /**
             * The getter keeps the field's "is" prefix, which gives getIsAutoChannel rather than
             * isAutoChannel.
             */
            public Boolean getIsAutoChannel() {
                return isAutoChannel;
            }

            public void setIsAutoChannel(Boolean isAutoChannel) {
                this.isAutoChannel = isAutoChannel;
            }

            public Integer getCurrentChannel() {
                return currentChannel;
            }

            public void setCurrentChannel(Integer currentChannel) {
                this.currentChannel = currentChannel;
            }

            public List<Ssid> getSsid() {
                return ssid;
            }

            public void setSsid(List<Ssid> ssid) {
                this.ssid = ssid;
            }

            /**
             * Ssid declares no constructor, so Java supplies a public no-argument one; its fields
             * start null until they are set directly or filled by Gson.
             */
            public static class Ssid {
                @SerializedName("index")
                @Expose
                public Integer index;
                @SerializedName("enabled")
                @Expose
                public Boolean enabled;
                @SerializedName("name")
                @Expose
                public String name;
                @SerializedName("password")
                @Expose
                public String password;
                @SerializedName("security")
                @Expose
                public Integer security;

            }

        }

    }

}
