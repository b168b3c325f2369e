package tw.com.evderel.rt5010wmobileapi.bean;

/**
 * Reply of PUT-TABLE_DATA-TARGET_CLIENT_INFO; the one client in the shape of the client list.
 */
public class GetTargetClientInfoResult extends BasicResult {
    public GetClientListResult.Client target_client_info;

    public GetTargetClientInfoResult(String status, GetClientListResult.Client target_client_info) {
        super(status);
        this.target_client_info = target_client_info;
    }
}
