/*
 * Returns binding as a primitive boolean, which can't be null, plus a status string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetDeviceBindStatusResult {
    public boolean binding;

    public String status;

    public GetDeviceBindStatusResult(boolean binding, String status) {
        this.binding = binding;
        this.status = status;
    }
}
