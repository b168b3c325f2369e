package tw.com.evderel.rt5010wmobileapi.bean;

/**
 * Reply of the router login: the session token for later requests.
 */
public class LoginResult extends BasicResult {
    public String token;

    public LoginResult(String status, String token) {
        super(status);
        this.token = token;
    }
}
