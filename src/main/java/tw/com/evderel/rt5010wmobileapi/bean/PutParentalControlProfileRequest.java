/*
 * Request carrying a profile name, its ParentalControlProfileDevice list and an integer index,
 * stored as passed.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import java.util.List;

public class PutParentalControlProfileRequest {
    public String name;
    public List<ParentalControlProfileDevice> device;
    public int index;

    public PutParentalControlProfileRequest(String name, List<ParentalControlProfileDevice> device, int index) {
        this.name = name;
        this.device = device;
        this.index = index;
    }
}
