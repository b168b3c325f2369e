/*
 * Declares the operations a client can run against the router: settings, Wi-Fi, clients and mesh,
 * WAN, QoS, firmware, device binding and parental-control profiles. Every method returns void, so
 * a passed RequestCallback is the only per-call result hook the signatures offer. Many calls also
 * have an overload without that hook. Parameters are mostly primitives and strings, while two
 * parental-control setters take prebuilt request beans instead.
 */
package tw.com.evderel.rt5010wmobileapi.localapi;

import crop.computer.askey.androidlib.http.request.RequestCallback;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileClientListRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileKeyWordRequest;
import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public interface RT5010wMobileAPI {
    void getSettingStatus(RequestCallback callback);

    void getOnboardStatus();

    void getOnboardStatus(RequestCallback callback);

    /**
     * Takes enable as a String, while setOnboardStatus and setLedStatusRequest take a boolean.
     * This interface does not fix which strings are accepted.
     */
    void setPinProtect(String pin, String enable);

    void setDeiveName(String name, RequestCallback callback);

    void getLedStatusResult(RequestCallback callback);

    void setLedStatusRequest(boolean onoff, RequestCallback callback);

    void getEncryptionOptions();

    /**
     * Takes the same four arguments as the callback overload below. setGuestWifiSetting mirrors
     * this signature for the guest network.
     */
    void setWifiSetting(String ssid, String password, int encryption, int update);
    void setWifiSetting(String ssid, String password, int encryption, int update, RequestCallback callback);

    void setGuestWifiSetting(String ssid, String password, int encryption, int update, RequestCallback callback);

    void setWifiSettingReloadWlan();
    void setWifiSettingReloadWlan(RequestCallback callback);

    void setWifiSettingReload();
    void setWifiSettingReload(RequestCallback callback);

    void setWifiBandSteering(String enable);
    void setWifiBandSteering(String enable, RequestCallback callback);

    void setGuestWifiEnable(String enable);
    void setGuestWifiEnable(String enable, RequestCallback callback);

    void setRouterName(String name, RequestCallback callback);

    void setOnboardStatus(boolean enable);
    void setOnboardStatus(boolean enable, RequestCallback callback);

    void getMeshList();

    void getTargetMeshInfo(String mac);

    void getClientList();
    /**
     * This is the paged variant, taking offset and then limit. The other two overloads take no
     * range.
     */
    void getClientList(int offset, int limit);
    void getClientList(RequestCallback callback);

    void getTargetClientInfo(String mac);
    void getTargetClientInfo(String mac, RequestCallback callback);

    void setPinCode(String pincode);

    /**
     * This is one of two logout overloads. The one taking a callback is declared further down.
     */
    void logout();

    void reboot();

    void getCheckSessionTokenTimeout();

    void setGlobalDataMeshMode(int mode);

    void getAPN();

    void setAPN(String state, String mode, String wanmac, String apn );

    void setTimeZone(String name, String id, RequestCallback callback);

    void getRouterInfo();

    void setAccountPassword(String password);

    void factoryReset(RequestCallback callback);

    void login(String account, String password);

    void logout(RequestCallback callback);

    void getCurrentDataWan();
    void getCurrentDataWan(RequestCallback callback);

    void getCurrentDataWifi(RequestCallback callback);

    void getCurrentData();
    void getCurrentData(RequestCallback callback);

    void getGlobalData();
    void getGlobalData(RequestCallback callback);

    void getTimeZone(RequestCallback callback);

    void getTimeZoneList(RequestCallback callback);

    void getDeviceCount();
    void getDeviceCount(RequestCallback callback);

    /**
     * The argument order here is up then down, the reverse of PutQosRequest's constructor, which
     * takes downstream first. Keep the two straight when building the body.
     */
    void setQosBandwidth(boolean enable, int up, int down, RequestCallback callback);

    void getRouterInfo(RequestCallback callback);

    void getLan();
    void getLan(RequestCallback callback);

    void getDeviceAttachInfo(RequestCallback callback);

    void setDeviceAttachPassCode(String passCode, RequestCallback callback);

    void getDeviceAttachPassCode_Verified(RequestCallback callback);

    void setDeviceBindStatus(boolean status, RequestCallback callback);

    void getDeviceBindStatus(RequestCallback callback);

    void putDeleteProfile(int profileId, RequestCallback callback);

    void putCheckFota(RequestCallback callback);

    void putFotaUpdate(RequestCallback callback);

    void putFotaDownload(RequestCallback callback);

    void getFotaDownloadProgress(RequestCallback callback);

    /**
     * The callback comes before the boolean here, unlike every other callback-taking method in
     * this interface, where it comes last.
     */
    void putFotaStatus(RequestCallback callback, boolean enable);

    void blockDevice(String mac, String deviceID, String remark, RequestCallback callback);

    void unblockDevice(String mac, RequestCallback callback);

    void getBlockedList(RequestCallback callback);

    void getQosInfo(RequestCallback callback);

    /**
     * Three WAN type setters follow. The DHCP form takes only a callback, PPPoE takes a username
     * and password, and static takes an IP, a mask, a gateway and two DNS strings.
     */
    void setCurrentDataWanTypeDhcp(RequestCallback callback);

    void setCurrentDataWanTypePppoe(String username, String password, RequestCallback callback);

    void setCurrentDataWanTypeStatic(String ip, String mask, String gateway, String primaryDns, String secondaryDns, RequestCallback callback);

    void getParentalCtrlProfile(RequestCallback callback);

    void getProfile(RequestCallback callback);

    void setProfileName(int profileID, String name, RequestCallback callback);

    /**
     * The profile ID comes after the name and devices here, but first in setProfileName and
     * putDeleteProfile.
     */
    void setParentalControlProfile(String name, List<ParentalControlProfileDevice> devices, int profileID, RequestCallback callback);

    void setParentalControlScheduled(List<Schedule> schedule, int profileID, RequestCallback callback);

    void setParentalControlProfilePause(boolean pause, int profileID,RequestCallback callback);

    /**
     * Unlike the other parental-control setters, these two take a prebuilt request bean instead of
     * loose arguments.
     */
    void setParentalCtrlContentRestrictions(PutProfileKeyWordRequest putProfileKeyWordRequest, RequestCallback callback);

    void setParentalCtrlClientList(PutProfileClientListRequest putProfileClientListRequest, RequestCallback callback);

    /**
     * The priority is a String here, matching SetQosPriorityRequest's priority field.
     */
    void setParentalCtrlQos(int profileID, String strPriority, RequestCallback callback);

    /**
     * These two client-list getters have identical signatures, so the compiler cannot catch a
     * swap. Choose by name.
     */
    void getParentalControlClientList(RequestCallback callback);

    void getParentalCtrlClientList(RequestCallback callback);
}
