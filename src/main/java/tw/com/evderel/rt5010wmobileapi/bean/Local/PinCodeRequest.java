/*
 * Wraps one PIN string under the field name pin_code.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PinCodeRequest {
    public String pin_code;

    public PinCodeRequest(String pin_code) {
        this.pin_code = pin_code;
    }
}
