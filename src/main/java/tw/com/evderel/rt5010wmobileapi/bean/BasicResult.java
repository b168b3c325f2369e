/*
 * Base result holding the status string that subclasses pass through super.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class BasicResult {
    public String status;//: "ok"

    public BasicResult(String status) {
        this.status = status;
    }
}
