/*
 * Holds one WAN configuration read from the router. ConnectTypeModel fills it from the parsed
 * response, with dns1 becoming dns and connectype becoming connectType. ConnectTypePresenter reads
 * it to pick the spinner label and prefill fields.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

public class WanBean {
    public String ip;
    public String submask;
    public String dns;
    public String dns2;
    public String connectType;
    public String username;
    public String password;
    public String server;
    public String gateway;
    public String _interface;

    public WanBean(String ip, String submask, String dns, String dns2, String connectType, String username, String password, String server, String gateway, String _interface) {
        this.ip = ip;
        this.submask = submask;
        this.dns = dns;
        this.dns2 = dns2;
        this.connectType = connectType;
        this.username = username;
        this.password = password;
        this.server = server;
        this.gateway = gateway;
        this._interface = _interface;
    }
}
