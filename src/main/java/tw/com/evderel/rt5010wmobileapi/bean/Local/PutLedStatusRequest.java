/*
 * Sets the LED state with one primitive boolean, led_on.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutLedStatusRequest {
    public boolean led_on;

    public PutLedStatusRequest(boolean led_on) {
        this.led_on = led_on;
    }
}
