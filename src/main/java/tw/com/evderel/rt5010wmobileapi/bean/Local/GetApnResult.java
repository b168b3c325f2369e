/*
 * Holds an APN query result: a status, the APN name, user name and password, and an AuthType
 * object pairing the current authentication type with its list of allowed options.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import java.util.List;

public class GetApnResult {
    public String status;

    public String APN_Name;

    public String UserName;

    public String Password;

    /**
     * The field and the nested class share the name AuthType; Java reads the name as this field in
     * expressions and as the class in type positions.
     */
    public AuthType AuthType;

    public static class AuthType {
        public String current_type;
        public List<String> type_options;

        public AuthType(String current_type, List<String> type_options) {
            this.current_type = current_type;
            this.type_options = type_options;
        }
    }

    public GetApnResult(String status, String APN_Name, String userName, String password, AuthType AuthType) {
        this.status = status;
        this.APN_Name = APN_Name;
        this.UserName = userName;
        this.Password = password;
        this.AuthType = AuthType;
    }
}
