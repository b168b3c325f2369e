/*
 * Pairs a status with a list of ParentalControlProfileDevice name and MAC entries; it does not
 * extend BasicResult.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetParentalControlClientListResult {
    public String status;
    /**
     * The annotation repeats the field name, so the JSON key stays client_list.
     */
    @SerializedName("client_list")
    public List<ParentalControlProfileDevice> client_list;

    public GetParentalControlClientListResult(String status, List<ParentalControlProfileDevice> client_list) {
        this.status = status;
        this.client_list = client_list;
    }
}
