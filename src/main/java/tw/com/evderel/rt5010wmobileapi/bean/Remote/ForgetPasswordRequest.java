/*
 * Request body carrying only the email for a forgotten-password request. The no-argument
 * constructor leaves the email null.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {
  @SerializedName("email")
  @Expose
  public String email;

  public ForgetPasswordRequest() {
  }

  public ForgetPasswordRequest(String email) {
    this.email = email;
  }
}
