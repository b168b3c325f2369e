/*
 * Wraps a passcode string, the only value this request carries.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutDeviceAttachPasscodeRequest {
    public String passcode;

    public PutDeviceAttachPasscodeRequest(String passcode) {
        this.passcode = passcode;
    }
}
