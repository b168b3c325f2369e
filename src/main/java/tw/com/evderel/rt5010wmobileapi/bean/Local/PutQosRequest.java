/*
 * Request body holding a QoS on/off flag plus downstream and upstream values; the constructor
 * takes downstream before upstream.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutQosRequest {
    public boolean enabled;
    public int downstream;
    public int upstream;

    public PutQosRequest(boolean enabled, int downstream, int upstream) {
        this.enabled = enabled;
        this.downstream = downstream;
        this.upstream = upstream;
    }
}
