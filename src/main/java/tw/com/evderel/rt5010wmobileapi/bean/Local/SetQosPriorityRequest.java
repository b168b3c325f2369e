/*
 * Pairs an index with a priority string to form a QoS priority request body.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetQosPriorityRequest {
    @SerializedName("priority")
    @Expose
    public String priority;
    @SerializedName("index")
    @Expose
    public Integer index;

    /**
     * Takes index first, then priority, which is the reverse of the field order.
     */
    public SetQosPriorityRequest(Integer index, String priority) {
        this.priority = priority;
        this.index = index;
    }
}
