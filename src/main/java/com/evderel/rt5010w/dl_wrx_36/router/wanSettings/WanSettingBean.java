/*
 * Plain holder for a WAN summary with up to three DNS servers. Field names follow the router
 * response spelling (connectype, submask), and the constructor copies each argument unchanged into
 * its public field.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

public class WanSettingBean {
    public String ip;
    public String submask;
    public String dns1;
    public String dns2;
    public String dns3;
    public String connectype;
    public String gateway;
    public String _interface;

    public WanSettingBean(String ip, String submask, String dns1, String dns2, String dns3, String connectype, String gateway, String _interface) {
        this.ip = ip;
        this.submask = submask;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.dns3 = dns3;
        this.connectype = connectype;
        this.gateway = gateway;
        this._interface = _interface;
    }
}
