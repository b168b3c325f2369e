/*
 * Response body from a login holding the user ID, email, access token and an expiry value.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
  @SerializedName("userId")
  @Expose
  public String userId;
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("accessToken")
  @Expose
  public String accessToken;
  /**
   * A boxed Integer that is null when the key is absent, so unboxing it without a check can throw.
   */
  @SerializedName("expiresIn")
  @Expose
  public Integer expiresIn;

  public LoginResponse() {
  }

  public LoginResponse(String userId, String email, String accessToken, Integer expiresIn) {
    this.userId = userId;
    this.email = email;
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
  }
}
