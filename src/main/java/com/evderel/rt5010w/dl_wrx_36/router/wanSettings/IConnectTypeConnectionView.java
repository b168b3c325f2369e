/*
 * View contract for the connection-type screen: fill the form from a WanBean, select the spinner
 * label, fill the type-specific fields, and finish.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import com.evderel.rt5010w.helper.IBaseView;

public interface IConnectTypeConnectionView extends IBaseView{

   void finish();
   void setWanData(WanBean bean);
   void setSpinnerValue(String value);
   void updateStaticIp(String ip, String subnetmask, String defaultGateway, String dns, String dns2);
   void updatePPPoe(String userName, String password);
}
