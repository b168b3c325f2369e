/*
 * Sends keyword strings for the profile at a boxed Integer index. Both fields start null until the
 * constructor sets them, and Gson maps them to the keys keyword and index.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PutProfileKeyWordRequest {
    @SerializedName("keyword")
    @Expose
    public List<String> keyword = null;
    @SerializedName("index")
    @Expose
    public Integer index;

    public PutProfileKeyWordRequest(List<String> keyword, Integer index) {
        this.keyword = keyword;
        this.index = index;
    }


}
