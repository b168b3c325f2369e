/*
 * Carries guest_wifi_enabled as a string, in the same form as the string flag in the Wi-Fi status
 * bean.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GuestWifiEnableRequest {
    public String guest_wifi_enabled;

    public GuestWifiEnableRequest(String guest_wifi_enabled) {
        this.guest_wifi_enabled = guest_wifi_enabled;
    }
}
