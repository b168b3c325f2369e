/*
 * Wraps a single primitive boolean, binding, so it can never be null.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class DeviceBindStatusRequest {
    public boolean binding;

    public DeviceBindStatusRequest(boolean binding) {
        this.binding = binding;
    }
}
