/*
 * Reports passcode verification as a string, not a boolean, alongside the reply's status string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetDeviceAttachPasscodeVerifiedResult {
    public String verified;

    public String status;

    public GetDeviceAttachPasscodeVerifiedResult(String verified, String status) {
        this.verified = verified;
        this.status = status;
    }
}
