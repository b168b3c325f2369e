/*
 * Reports whether the LED is on as a primitive boolean, plus a status string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetLedStatusResult {

    public boolean led_on;

    public String status;

    public GetLedStatusResult(boolean led_on, String status) {
        this.led_on = led_on;
        this.status = status;
    }
}
