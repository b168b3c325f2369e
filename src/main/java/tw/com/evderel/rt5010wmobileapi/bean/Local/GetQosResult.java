/*
 * Reports whether QoS is on, upstream and downstream as ints, and a status string; the three
 * primitives can't be null.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetQosResult {
    public boolean enabled;
    public int upstream;
    public int downstream;
    public String status;

    public GetQosResult(boolean enabled, int upstream, int downstream, String status) {
        this.enabled = enabled;
        this.upstream = upstream;
        this.downstream = downstream;
        this.status = status;
    }
}
