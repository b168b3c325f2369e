/*
 * Bundles an SSID, a password, an encryption code and an extra int value into one Wi-Fi settings
 * request body with public, mutable fields.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutWifiSettingRequest {

    public String ssid;
    public String pwd;
    public int encryption;
    public int inter_value;

    public PutWifiSettingRequest(String ssid, String pwd, int encryption, int inter_value) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.encryption = encryption;
        this.inter_value = inter_value;
    }
}
