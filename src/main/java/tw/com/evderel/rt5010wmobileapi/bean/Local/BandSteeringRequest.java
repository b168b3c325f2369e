/*
 * Carries one string flag, band_steering_enabled, as the request's only value.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class BandSteeringRequest {
    public String band_steering_enabled;

    public BandSteeringRequest(String band_steering_enabled) {
        this.band_steering_enabled = band_steering_enabled;
    }
}
