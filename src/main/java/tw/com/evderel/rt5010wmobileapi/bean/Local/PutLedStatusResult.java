/*
 * Reports only a status string after an LED change.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutLedStatusResult {
    public String status;

    public PutLedStatusResult(String status) {
        this.status = status;
    }
}
