package tw.com.evderel.rt5010wmobileapi.bean.Local;

/**
 * Body of the router login; the field names are the JSON keys.
 */
public class LoginRequest {
    public String username;
    public String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
