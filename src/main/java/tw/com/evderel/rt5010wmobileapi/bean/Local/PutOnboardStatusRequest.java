/*
 * Carries one primitive boolean, onboarded, as the request's only value.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutOnboardStatusRequest {
    public boolean onboarded;

    public PutOnboardStatusRequest(boolean onboarded) {
        this.onboarded = onboarded;
    }
}
