/*
 * Carries mesh_mode as a primitive int, the request's only field.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutGlobalDataMeshModeRequest {
    public int mesh_mode;

    public PutGlobalDataMeshModeRequest(int mesh_mode) {
        this.mesh_mode = mesh_mode;
    }
}
