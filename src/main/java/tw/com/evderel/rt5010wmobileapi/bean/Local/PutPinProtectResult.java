/*
 * Returns the pin_protect value as a string, together with a message and a status string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutPinProtectResult {

    public String pin_protect;

    public String message;

    public String status;

    public PutPinProtectResult(String pin_protect, String message, String status) {
        this.pin_protect = pin_protect;
        this.message = message;
        this.status = status;
    }
}
