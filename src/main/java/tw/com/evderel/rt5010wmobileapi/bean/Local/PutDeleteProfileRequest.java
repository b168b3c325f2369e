/*
 * Identifies the profile to delete by a primitive int index alone.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutDeleteProfileRequest {
    public int index;

    public PutDeleteProfileRequest(int index) {
        this.index = index;
    }
}
