/*
 * Holds a status string and a list of clients, each a name and MAC pair, mapped to the JSON keys
 * client_list, status, name and mac.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfileClientListResult {
    @SerializedName("client_list")
    @Expose
    public List<Client> clientList = null;
    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Client is an inner, non-static class, so creating one with new requires an enclosing
     * GetProfileClientListResult instance.
     */
    public class Client {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("mac")
        @Expose
        public String mac;

        public Client(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }

        public Client() {
        }
    }

    public GetProfileClientListResult(List<Client> clientList, String status) {
        this.clientList = clientList;
        this.status = status;
    }
}
