/*
 * Standalone result with an onboarded flag, a unique id and a status; it does not extend
 * BasicResult.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class GetOnboardStatusResult {
    public boolean onboarded;//: false / true
    public String unique_id;
    public String status;

    public GetOnboardStatusResult(boolean onboarded, String unique_id, String status) {
        this.onboarded = onboarded;
        this.unique_id = unique_id;
        this.status = status;
    }
}
