/*
 * Request body pairing a pause flag with an integer index.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class PutParentalControlProfilePauseRequest {
    public boolean pause;
    public int index;

    public PutParentalControlProfilePauseRequest(boolean pause, int index) {
        this.pause = pause;
        this.index = index;
    }
}
