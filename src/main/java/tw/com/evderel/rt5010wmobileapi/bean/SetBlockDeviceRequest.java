/*
 * Names the device to block by its name, MAC and connection type, all three plain strings.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class SetBlockDeviceRequest {
    public String name;
    public String mac;
    public String connect_type;

    public SetBlockDeviceRequest(String name, String mac, String connect_type) {
        this.name = name;
        this.mac = mac;
        this.connect_type = connect_type;
    }
}
