package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The no-arg constructor is there so Gson can build the object while parsing.
 */
public class LoginRequest {
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("password")
  @Expose
  public String password;

  public LoginRequest() {
  }

  public LoginRequest(String email, String password) {
    this.email = email;
    this.password = password;
  }
}
