/*
 * Reports download progress as cur out of total, together with a check code and a status string,
 * each mapped to its annotated JSON key.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDownloadProgressResult {
    @SerializedName("cur")
    @Expose
    public long cur;
    @SerializedName("total")
    @Expose
    public long total;
    /**
     * check is a boxed Integer and can be null, whereas cur and total are primitive longs and
     * can't.
     */
    @SerializedName("check")
    @Expose
    public Integer check;
    @SerializedName("status")
    @Expose
    public String status;

    public GetDownloadProgressResult(long cur, long total, Integer check, String status) {
        this.cur = cur;
        this.total = total;
        this.check = check;
        this.status = status;
    }


}
