/*
 * Standalone settings snapshot with status, LED and binding flags, and time zone and location
 * strings; it declares status itself instead of extending BasicResult.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class GetSettingStatusResult {
    public String status;//: "ok",
    public boolean led_on;
    public boolean binding;
    public String time_zone;//: "(GMT-08:00) Pacific Time (US & Canada)",
    public String time_location;//: "CN"

    public GetSettingStatusResult(String status, boolean led_on, boolean binding, String time_zone, String time_location) {
        this.status = status;
        this.led_on = led_on;
        this.binding = binding;
        this.time_zone = time_zone;
        this.time_location = time_location;
    }
}
