/*
 * Extends BasicResult with three integer counts for mesh devices, clients and parental-control
 * entries, set in constructor order.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class GetDeviceCountResult extends BasicResult {
    public int mesh_dev_count;//: 2,
    public int client_dev_count;//: 2,
    public int parental_control_count;//: 2


    public GetDeviceCountResult(String status, int mesh_dev_count, int client_dev_count, int parental_control_count) {
        super(status);
        this.mesh_dev_count = mesh_dev_count;
        this.client_dev_count = client_dev_count;
        this.parental_control_count = parental_control_count;
    }
}
