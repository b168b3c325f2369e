/*
 * Extends BasicResult with version and naming strings, the current client, a fota_first flag,
 * global Wi-Fi options and a mesh mode list. Its Wifi is a separate nested type from the one in
 * GetCurrentDataResult and holds guest Wi-Fi support, a security list and per-inter_value channel
 * lists.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;

public class GetGlobalDataResult extends BasicResult {
    public String firmware_version;//: "RT5010wmafeu-1.0.0",
    public String hardware_version;//: "1A",
    public String model_name;//: "RT5010wmafeu",
    public String router_name;//: "RT5010wmA-3A62",
    public String current_client;
    public Wifi wifi;
    public boolean fota_first;//: false
    /**
     * The constructor never sets this list, so it stays null unless it is assigned afterwards or
     * filled by deserialization.
     */
    public List<NameValuePair> mesh_mode_list;

    public GetGlobalDataResult(String status, String firmware_version, String hardware_version, String model_name, String router_name, String current_client, Wifi wifi, boolean fota_first) {
        super(status);
        this.firmware_version = firmware_version;
        this.hardware_version = hardware_version;
        this.model_name = model_name;
        this.router_name = router_name;
        this.current_client = current_client;
        this.wifi = wifi;
        this.fota_first = fota_first;
    }

    public static class Wifi {
        public GuestWifi guest_wifi;
        public List<NameValuePair> security_list;
        public List<Channel> channel_list;

        public Wifi(GuestWifi guest_wifi, List<NameValuePair> security_list, List<Channel> channel_list) {
            this.guest_wifi = guest_wifi;
            this.security_list = security_list;
            this.channel_list = channel_list;
        }

        /**
         * Each Channel ties an inter_value to a list of integer channel numbers.
         */
        public static class Channel {
            public int inter_value;//: 0,
            public List<Integer> list;

            public Channel(int inter_value, List<Integer> list) {
                this.inter_value = inter_value;
                this.list = list;
            }
        }

        /**
         * support is text while support_number is an int, so callers must compare support as a
         * string.
         */
        public static class GuestWifi {
            public String support;//":  "no"  /  "yes",
            public int support_number;//: 0,

            public GuestWifi(String support, int support_number) {
                this.support = support;
                this.support_number = support_number;
            }
        }
    }
}
