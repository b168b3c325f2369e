/*
 * Wraps a single status string; nothing else is stored.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetCheckTokenStatusRequest {
    public String status;

    public GetCheckTokenStatusRequest(String status) {
        this.status = status;
    }
}
