/*
 * Declares the callbacks a mesh node detail screen offers its presenter: CPU and memory gauges,
 * traffic, IP, uplink type and signal, parent node, node identity and a timeout dialog. It
 * inherits further view calls from IBaseView.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.detail;

import com.evderel.rt5010w.dl_wrx_36.meshNodes.IBaseView;

public interface IMeshDetailView extends IBaseView {

    void updateCpu(int cpu);

    void updateMemory(int memory);

    void updateDownload(String download_value, String download_unit);

    void updateUpload(String upload_value, String upload_unit);

    void updateIp(String ip);

    void updateEth();

    void updateWifi(int rssi);

    void updateConnectTo(String connectTo);

    void updateMeshInfo(String name, String mac, boolean isCAP, boolean isRE);

    void showTimeoutDialog();
}
