/*
 * Sends APN settings; unlike GetApnResult, AuthType here is a plain string naming one type rather
 * than an object with options.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutApnRequest {

    public String APN_Name;

    public String UserName;

    public String Password;

    public String AuthType;

    public PutApnRequest(String APN_Name, String userName, String password, String authType) {
        this.APN_Name = APN_Name;
        this.UserName = userName;
        this.Password = password;
        this.AuthType = authType;
    }
}
