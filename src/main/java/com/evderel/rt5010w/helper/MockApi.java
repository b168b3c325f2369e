/*
 * Implements RT5010wMobileAPI with an empty body for each method and keeps no fields, so it holds
 * no state and one instance can serve any number of callers. Each method returns void, so results
 * in this API come back only through RequestCallback. Here the callback is dropped, so a caller
 * that waits for onSuccess or onFail before going on waits indefinitely. Because this is a
 * non-abstract class, each abstract method added to the interface needs an override here.
 */
package com.evderel.rt5010w.helper;

import crop.computer.askey.androidlib.http.request.RequestCallback;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileClientListRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileKeyWordRequest;
import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;

/**
 * Do-nothing RT5010wMobileAPI for the models' mock branches (monkTest), which never run: no call
 * is sent and no callback is called.
 */
public class MockApi implements RT5010wMobileAPI {
    /**
     * No argument is read anywhere in this class, so null callbacks, null strings and empty lists
     * are accepted without any exception.
     */
    @Override
    public void getSettingStatus(RequestCallback callback) {
    }

    /**
     * The overloads with and without a callback are separate interface methods; each needs its own
     * override here, and neither calls the other.
     */
    @Override
    public void getOnboardStatus() {
    }

    /**
     * A flow like DetectingActivity.detectRouter, which goes on only from this callback's
     * onSuccess, would stop at this step and show no dialog.
     */
    @Override
    public void getOnboardStatus(RequestCallback callback) {
    }

    @Override
    public void setPinProtect(String pin, String enable) {
    }

    @Override
    public void setDeiveName(String name, RequestCallback callback) {
    }

    @Override
    public void getLedStatusResult(RequestCallback callback) {
    }

    @Override
    public void setLedStatusRequest(boolean onoff, RequestCallback callback) {
    }

    @Override
    public void getEncryptionOptions() {
    }

    /**
     * encryption and update are plain ints passed on by callers; nothing here checks their range.
     */
    @Override
    public void setWifiSetting(String ssid, String password, int encryption, int update) {
    }

    @Override
    public void setWifiSetting(String ssid, String password, int encryption, int update, RequestCallback callback) {
    }

    @Override
    public void setGuestWifiSetting(String ssid, String password, int encryption, int update, RequestCallback callback) {
    }

    @Override
    public void setWifiSettingReloadWlan() {
    }

    @Override
    public void setWifiSettingReloadWlan(RequestCallback callback) {
    }

    @Override
    public void setWifiSettingReload() {
    }

    @Override
    public void setWifiSettingReload(RequestCallback callback) {
    }

    @Override
    public void setWifiBandSteering(String enable) {
    }

    @Override
    public void setWifiBandSteering(String enable, RequestCallback callback) {
    }

    @Override
    public void setGuestWifiEnable(String enable) {
    }

    @Override
    public void setGuestWifiEnable(String enable, RequestCallback callback) {
    }

    @Override
    public void setRouterName(String name, RequestCallback callback) {
    }

    @Override
    public void setOnboardStatus(boolean enable) {
    }

    @Override
    public void setOnboardStatus(boolean enable, RequestCallback callback) {
    }

    @Override
    public void getMeshList() {
    }

    @Override
    public void getTargetMeshInfo(String mac) {
    }

    @Override
    public void getClientList() {
    }

    /**
     * offset and limit are not checked, so zero or negative values are accepted silently.
     */
    @Override
    public void getClientList(int offset, int limit) {
    }

    @Override
    public void getClientList(RequestCallback callback) {
    }

    @Override
    public void getTargetClientInfo(String mac) {
    }

    @Override
    public void getTargetClientInfo(String mac, RequestCallback callback) {
    }

    @Override
    public void setPinCode(String pincode) {
    }

    @Override
    public void logout() {
    }

    /**
     * reboot, logout and factoryReset have no effect here, so the router is left as it was.
     */
    @Override
    public void reboot() {
    }

    @Override
    public void getCheckSessionTokenTimeout() {
    }

    @Override
    public void setGlobalDataMeshMode(int mode) {
    }

    @Override
    public void getAPN() {
    }

    @Override
    public void setAPN(String state, String mode, String wanmac, String apn ) {
    }

    @Override
    public void setTimeZone(String name, String id, RequestCallback callback) {
    }

    @Override
    public void getRouterInfo() {
    }

    @Override
    public void setAccountPassword(String password) {
    }

    @Override
    public void factoryReset(RequestCallback callback) {
    }

    /**
     * login stores no token, so later calls are not tied to any session.
     */
    @Override
    public void login(String account, String password) {
    }

    @Override
    public void logout(RequestCallback callback) {
    }

    @Override
    public void getCurrentDataWan() {
    }

    /**
     * A caller that shows progress before this call and hides it in the callback, as
     * WanSettingsPresenter.onResume does with the real client, would leave the progress shown.
     */
    @Override
    public void getCurrentDataWan(RequestCallback callback) {
    }

    @Override
    public void getCurrentDataWifi(RequestCallback callback) {
    }

    @Override
    public void getCurrentData() {
    }

    @Override
    public void getCurrentData(RequestCallback callback) {
    }

    @Override
    public void getGlobalData() {
    }

    @Override
    public void getGlobalData(RequestCallback callback) {
    }

    @Override
    public void getTimeZone(RequestCallback callback) {
    }

    @Override
    public void getTimeZoneList(RequestCallback callback) {
    }

    @Override
    public void getDeviceCount() {
    }

    @Override
    public void getDeviceCount(RequestCallback callback) {
    }

    @Override
    public void setQosBandwidth(boolean enable, int up, int down, RequestCallback callback) {
    }

    @Override
    public void getRouterInfo(RequestCallback callback) {
    }

    @Override
    public void getLan() {
    }

    @Override
    public void getLan(RequestCallback callback) {
    }

    @Override
    public void getDeviceAttachInfo(RequestCallback callback) {
    }

    @Override
    public void setDeviceAttachPassCode(String passCode, RequestCallback callback) {
    }

    @Override
    public void getDeviceAttachPassCode_Verified(RequestCallback callback) {
    }

    @Override
    public void setDeviceBindStatus(boolean status, RequestCallback callback) {
    }

    @Override
    public void getDeviceBindStatus(RequestCallback callback) {
    }

    @Override
    public void putDeleteProfile(int profileId, RequestCallback callback) {
    }

    @Override
    public void putCheckFota(RequestCallback callback) {
    }

    @Override
    public void putFotaUpdate(RequestCallback callback) {
    }

    @Override
    public void putFotaDownload(RequestCallback callback) {
    }

    @Override
    public void getFotaDownloadProgress(RequestCallback callback) {
    }

    /**
     * Unlike the other callback methods, the callback comes before the boolean here, and callers
     * must follow that order.
     */
    @Override
    public void putFotaStatus(RequestCallback callback, boolean enable) {
    }

    @Override
    public void blockDevice(String mac, String deviceID, String remark, RequestCallback callback) {
    }

    @Override
    public void unblockDevice(String mac, RequestCallback callback) {
    }

    @Override
    public void getBlockedList(RequestCallback callback) {
    }

    @Override
    public void getQosInfo(RequestCallback callback) {
    }

    @Override
    public void setCurrentDataWanTypeDhcp(RequestCallback callback) {
    }

    @Override
    public void setCurrentDataWanTypePppoe(String username, String password, RequestCallback callback) {
    }

    /**
     * The parameter order is ip, mask, gateway, primary DNS, then secondary DNS; a caller that
     * holds DNS before gateway has to reorder its values when calling this.
     */
    @Override
    public void setCurrentDataWanTypeStatic(String ip, String mask, String gateway, String primaryDns, String secondaryDns, RequestCallback callback) {
    }

    @Override
    public void getParentalCtrlProfile(RequestCallback callback) {
    }

    @Override
    public void getProfile(RequestCallback callback) {
    }

    @Override
    public void setProfileName(int profileID, String name, RequestCallback callback) {
    }

    /**
     * The devices list is neither read nor kept, so later changes by the caller have no effect
     * here.
     */
    @Override
    public void setParentalControlProfile(String name, List<ParentalControlProfileDevice> devices, int profileID, RequestCallback callback) {
    }

    @Override
    public void setParentalControlScheduled(List<Schedule> schedule, int profileID, RequestCallback callback) {
    }

    @Override
    public void setParentalControlProfilePause(boolean pause, int profileID,RequestCallback callback) {
    }

    /**
     * Request objects are not inspected, so a null or partly filled request is accepted.
     */
    @Override
    public void setParentalCtrlContentRestrictions(PutProfileKeyWordRequest putProfileKeyWordRequest, RequestCallback callback) {
    }

    @Override
    public void setParentalCtrlClientList(PutProfileClientListRequest putProfileClientListRequest, RequestCallback callback) {
    }

    @Override
    public void setParentalCtrlQos(int profileID, String strPriority, RequestCallback callback) {
    }

    @Override
    public void getParentalControlClientList(RequestCallback callback) {
    }

    /**
     * getParentalControlClientList and getParentalCtrlClientList are distinct interface methods
     * with the same parameter; both are empty here.
     */
    @Override
    public void getParentalCtrlClientList(RequestCallback callback) {
    }
}
