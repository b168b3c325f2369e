/*
 * View contract for the LAN status screen: an error dialog plus four callbacks that each add a
 * labelled value.
 */
package com.evderel.rt5010w.dl_wrx_36.lan;

import com.evderel.rt5010w.dl_wrx_36.CAP.view.IBasicView;

public interface ILanStatusView extends IBasicView {
    void showDialog(String title, String text);
    void updateIP(String key, String message);
    void updateDNS(String key, String message);
    void updateDHCP(String key, String message);

    void updateGateway(String key, String message);
}
