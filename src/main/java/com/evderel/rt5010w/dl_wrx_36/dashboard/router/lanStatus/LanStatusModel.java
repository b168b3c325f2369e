/*
 * Fetches LAN settings through the mobile API's getLan request and passes them to the caller's
 * callback in order: IP, subnet mask, DNS, then DHCP pool. Missing IP, mask or DNS values become
 * empty strings, and each DHCP pool address is cut down to its last dotted part. A null parse, or
 * any exception while reading the reply, becomes the two-argument onFail with LOCAL_ACCESS_ERROR.
 * A failed request becomes the three-argument onFail.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetLanResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class LanStatusModel implements ILanStatusModel {
    private static final String TAG = "_TAG_" + LanStatusModel.class.getSimpleName();
    private RT5010wMobileAPI api;
    private Context context;
    private boolean monkTest = false;

    public LanStatusModel(Context context) {
        this.context = context;
        if (0 != 0) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getLanStatusInfo(GetLanStatusInfoCallback getLanStatusInfoCallback) {
        api.getLan(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String data) {
                try {
                    GetLanResult rs = JSONParserUtil.fromJson(data, GetLanResult.class);
                    // A null parse result is reported as a failure.
                    if (rs == null) {
                        getLanStatusInfoCallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                        return;
                    }

                    // A missing lan object throws here and is reported through the catch; a
                    // missing dhcp object is reported the same way, but only after IP and mask
                    // were already delivered.
                    if (rs.lan.ip != null) {
                        getLanStatusInfoCallback.getIp(rs.lan.ip);
                    } else {
                        getLanStatusInfoCallback.getIp("");
                    }

                    if (rs.lan.submask != null) {
                        getLanStatusInfoCallback.getSubnetMask(rs.lan.submask);
                    } else  {
                        getLanStatusInfoCallback.getSubnetMask("");
                    }

                    if (rs.lan.dhcp.dns != null) {
                        getLanStatusInfoCallback.getDns(rs.lan.dhcp.dns);
                    } else {
                        getLanStatusInfoCallback.getDns("");
                    }

                    String startIp = "";
                    String endIp = "";
                    if (rs.lan.dhcp.start_ip != null) {
                        startIp = rs.lan.dhcp.start_ip.split("\\.")[3];
                    }
                    if (rs.lan.dhcp.end_ip != null) {
                        endIp = rs.lan.dhcp.end_ip.split("\\.")[3];
                    }
                    getLanStatusInfoCallback.getDhcpPool(startIp, endIp);
                } catch (Exception e) {
                    getLanStatusInfoCallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String tag, Response response, int responseCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // The error body is parsed for errorCode and errorMessage; if parsing throws
                    // or yields null, the catch passes the raw text with the code
                    // LOCAL_ACCESS_ERROR.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getLanStatusInfoCallback.onFail(tag, errMsg, errCode);
                } catch (Exception e) {
                    getLanStatusInfoCallback.onFail(tag, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }
}
