package tw.com.evderel.rt5010wmobileapi.bean;

import java.util.List;

/**
 * Field names mirror JSON keys; renaming one breaks parsing.
 */
public class GetMeshListResult extends BasicResult {
    public List<MeshNode> mesh_list;

    public GetMeshListResult(String status, List<MeshNode> mesh_list) {
        super(status);
        this.mesh_list = mesh_list;
    }

    public static class MeshNode {
        /**
         * A value of the mesh mode list (name/value pairs), e.g. the one named "CAP".
         */
        public int mesh_mode;
        public String connect_type;//: wifi / eth / NULL
        public int rssi;
        public String name;
        public String mac;

        public MeshNode(int mesh_mode, String connect_type, int rssi, String name, String mac) {
            this.mesh_mode = mesh_mode;
            this.connect_type = connect_type;
            this.rssi = rssi;
            this.name = name;
            this.mac = mac;
        }
    }
}
