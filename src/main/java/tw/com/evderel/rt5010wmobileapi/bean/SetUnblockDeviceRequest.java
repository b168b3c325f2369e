/*
 * Identifies the device to unblock by its MAC string alone.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class SetUnblockDeviceRequest {
    public String mac;

    public SetUnblockDeviceRequest(String mac) {
        this.mac = mac;
    }
}
