package tw.com.evderel.rt5010wmobileapi.bean;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ConnectedPoint;

/**
 * Field names mirror JSON keys; renaming one breaks parsing.
 */
public class GetTargetMeshInfoResult extends BasicResult {
    public MeshInfo target_mesh_info;

    public GetTargetMeshInfoResult(String status, MeshInfo target_mesh_info) {
        super(status);
        this.target_mesh_info = target_mesh_info;
    }

    public static class MeshInfo {
        public int mesh_mode;
        public int cpu;
        public int memory;
        /**
         * "<value> <unit>", or "NULL" when unknown.
         */
        public String rx;
        public String tx;
        public String mac;
        public String name;
        public String ip;
        public String connect_type;//: eth / wifi
        public int rssi;
        /**
         * The node this one is connected to; hostname "NULL" when none.
         */
        public ConnectedPoint connect_to;
    }
}
