/*
 * View contract for the read-only WAN summary: one update method per shown field, plus hideDNS2 to
 * collapse the second DNS row.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import com.evderel.rt5010w.helper.IBaseView;

public interface IWanSettingsView extends IBaseView{

    void updateConnectionType(String connectionType);
    void updateIp(String ip);
    void updateSubnetMask(String subnetMask);
    void updateDns(String dns);
    void updateDns2(String dns2);
    void hideDNS2();
    void updateDns3(String dns3);
    void updateGateway(String gateway);

}
