/*
 * Onboard status request contract: the model reports success, a parsed device error with a code,
 * or a local failure carrying only a message.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting;

public interface IConnectingModel
{
    // Result of the onboard status request
    interface GetOnboardStatusCallback
    {
        void onSuccess();

        void onFail(String cmd, String errMsg, String errCode);

        void onFail(String cmd, String errMsg);
    }

    void getOnboardStatus(GetOnboardStatusCallback getOnboardStatusCallback);
}
