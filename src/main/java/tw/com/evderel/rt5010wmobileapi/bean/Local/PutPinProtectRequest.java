/*
 * Sends a pin_protect setting as a string, together with a PIN code string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutPinProtectRequest {
    public String pin_protect;

    public String pin_code;

    public PutPinProtectRequest(String pin_protect, String pin_code) {
        this.pin_protect = pin_protect;
        this.pin_code = pin_code;
    }
}
