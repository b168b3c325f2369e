/*
 * Response body after sign-up returning the registered email and the user ID. The constructor
 * takes email first, matching the field order.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("userId")
    @Expose
    public String userId;

    public SignUpResponse() {
    }

    public SignUpResponse(String email, String userId) {
        this.email = email;
        this.userId = userId;
    }
}
