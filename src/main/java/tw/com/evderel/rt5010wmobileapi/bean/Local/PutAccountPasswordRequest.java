/*
 * Wraps a single password string, the request's only field.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutAccountPasswordRequest {
    public String password;

    public PutAccountPasswordRequest(String password) {
        this.password = password;
    }
}
