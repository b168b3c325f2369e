/*
 * Provides one process-wide client for a router's local HTTP API, turning each Java call into a
 * named request sent through the invoke methods inherited from BaseRemoteService. getInstance
 * builds the single instance, and the base class is handed an ExecutorRequestManager and an
 * XML-backed URL config manager read from rt5010w_mobile_api_url.xml. Each method that calls
 * invoke follows one pattern: build a fresh header list holding only a JSON Content-Type,
 * optionally serialize a request bean or JSONObject into a body, then call invoke with an
 * operation key such as PUT-WIFI_BASIC, with or without a RequestCallback. interceptURLString
 * rewrites URL strings by substituting the session token, taken from the in-memory cache or,
 * failing that, from shared preferences. The instance also keeps small caches (session token, user
 * name, Wi-Fi security and mesh mode option lists) that callers set and read back.
 */
package tw.com.evderel.rt5010wmobileapi.localapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import crop.computer.askey.androidlib.http.remoteservice.BaseRemoteService;
import crop.computer.askey.androidlib.http.request.ExecutorRequestManager;
import crop.computer.askey.androidlib.http.request.HeaderField;
import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.request.RequestManager;
import crop.computer.askey.androidlib.http.url.URLConfigManager;
import crop.computer.askey.androidlib.http.url.XmlV2URLConfigManager;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.evderel.rt5010wmobileapi.bean.Local.BandSteeringRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.DeviceBindStatusRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetTimeZoneRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GuestWifiEnableRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.LoginRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PinCodeRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutAccountPasswordRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutApnRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutDeleteProfileRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutDeviceAttachPasscodeRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutFotaStatusRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutGlobalDataMeshModeRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutLedStatusRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutOnboardStatusRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutPinProtectRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileClientListRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileKeyWordRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileNameRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutQosRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutRouterNameRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutWifiSettingRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Local.SetQosPriorityRequest;
import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;
import tw.com.evderel.rt5010wmobileapi.bean.PutParentalControlProfilePauseRequest;
import tw.com.evderel.rt5010wmobileapi.bean.PutParentalControlProfileRequest;
import tw.com.evderel.rt5010wmobileapi.bean.PutParentalControlScheduleRequest;
import tw.com.evderel.rt5010wmobileapi.bean.PutWanTypeDhcpRequest;
import tw.com.evderel.rt5010wmobileapi.bean.PutWanTypePppoeRequest;
import tw.com.evderel.rt5010wmobileapi.bean.PutWanTypeStaticRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;
import tw.com.evderel.rt5010wmobileapi.bean.SetBlockDeviceRequest;
import tw.com.evderel.rt5010wmobileapi.bean.SetUnblockDeviceRequest;

public class RT5010wMobileAPIImp extends BaseRemoteService implements RT5010wMobileAPI {
    /**
     * Wi-Fi security options kept for callers; assigned only through cacheWifiSecurityList, which
     * stores the caller's list reference directly, so it stays null until that method runs and
     * reflects later changes the caller makes to that same list.
     */
    protected List<NameValuePair> cacheWifiSecurityList;
    /**
     * Mesh mode options, following the same rule as the security list: null until
     * cacheMeshModeList stores the caller's list reference.
     */
    private List<NameValuePair> cacheMeshModeList;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to threads that read it outside the lock.
     */
    private static volatile RT5010wMobileAPIImp INSTANCE;
    /**
     * Context captured from the first getInstance call; it opens the token preferences in
     * interceptURLString and the endpoint XML in injectURLConfigManager.
     */
    private                   Context  context;
    /**
     * Token substituted into URLs; while it is null or empty, interceptURLString tries to reload
     * it from preferences on every call.
     */
    private                   String   cacheSessionToken;
    /**
     * Written only by the preference fallback in interceptURLString, never by cacheSessionToken,
     * so it can lag behind the token actually placed into URLs.
     */
    private                   String   currentToken;
    private                   String   mac;

    /**
     * Set by cacheMeshModeList from the router's global data.
     */
    public List<NameValuePair> getCacheMeshModeList() {
        return cacheMeshModeList;
    }

    /**
     * Returns the instance without creating it, so it yields null until getInstance(Context) has
     * run at least once.
     */
    public static RT5010wMobileAPIImp getINSTANCE() {
        return INSTANCE;
    }

    public List<NameValuePair> getCacheWifiSecurityList() {
        return cacheWifiSecurityList;
    }

    /**
     * Creates the singleton lazily with double-checked locking: the outer check skips the lock
     * once the instance exists, and the inner check under the class lock stops two threads that
     * both saw null from each constructing one. Only the first caller's context is stored; context
     * arguments on later calls are ignored.
     */
    public static RT5010wMobileAPIImp getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RT5010wMobileAPIImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RT5010wMobileAPIImp(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private, so the only way to obtain an instance is through getInstance.
     */
    private RT5010wMobileAPIImp(Context context) {
        this.context = context;
    }

    @Override
    protected RequestManager injectRequestManager() {
        return new ExecutorRequestManager();
    }

    @Override
    protected URLConfigManager injectURLConfigManager() {
        return new XmlV2URLConfigManager(context, "rt5010w_mobile_api_url.xml");
    }

    /**
     * Replaces the cached token used in URL substitution; passing null or an empty string makes
     * the next interceptURLString fall back to preferences. It does not update currentToken, so
     * getToken may still return an older value.
     */
    public void cacheSessionToken(String sessionToken) {
        this.cacheSessionToken = sessionToken;
    }

    /**
     * Stores the list reference as given; callers read it back through getCacheWifiSecurityList.
     */
    public void cacheWifiSecurityList(List<NameValuePair> cacheWifiSecurityList) {
        this.cacheWifiSecurityList = cacheWifiSecurityList;
    }

    /**
     * Stores the list reference as given; callers read it back through getCacheMeshModeList.
     */
    public void cacheMeshModeList(List<NameValuePair> cacheMeshModeList) {
        this.cacheMeshModeList = cacheMeshModeList;
    }

    /**
     * Returns currentToken, which only the preference fallback writes; it stays null if that
     * fallback never ran or found no stored token.
     */
    public String getToken() {
        return currentToken;
    }

    @Override
    protected String interceptURLString(String url) {
        // Fall back to the token stored in preferences when none is cached
        if (cacheSessionToken == null || cacheSessionToken.equals("")) {
            // A missing key yields null, which is cached as is, so the cache stays empty and the
            // next call reads preferences again.
            SharedPreferences sp = context.getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE);
            String token = sp.getString("rt5010token", null);
            cacheSessionToken(token);
            currentToken = token;
        }
        // The null check matters because String.replace rejects a null replacement; when no token
        // exists the placeholder stays literal in the URL. replace swaps every occurrence, so with
        // token abc123 each {SESSION_TOKEN} becomes abc123 and the rest of the URL is unchanged.
        if (url.contains("{SESSION_TOKEN}")&&cacheSessionToken!=null) {
            url = url.replace("{SESSION_TOKEN}", cacheSessionToken);
        }
        return url;
    }

    /**
     * User name kept for callers; written only by cacheUser, which also logs the value at info
     * level under the tag isUser.
     */
    private String user;
    public void cacheUser(String user){
        Log.i("isUser", "api user :"+user);
        this.user=user;
    }
    public String getUser(){
        return this.user;
    }

    @Override
    public void login(String username, String password) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        LoginRequest loginRequest=new LoginRequest(username, password);
        String json = JSONParserUtil.toJson(loginRequest);
        invoke("GET-LOGIN",headerFields, null,json);
    }

    @Override
    public void logout() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-LOGOUT", headerFields, null, null);
    }

    @Override
    public void logout(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-LOGOUT", headerFields, null, null,callBack);
    }

    @Override
    public void reboot() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-REBOOT", headerFields, null, null);
    }

    @Override
    public void setAccountPassword(String rePSWDAv) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json = JSONParserUtil.toJson(new PutAccountPasswordRequest(rePSWDAv));
        invoke("PUT-ACCOUNT_PWD", headerFields, null, json);
    }

    @Override
    public void setWifiSettingReload() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-WIFI_BASIC_RELOAD", headerFields, null, null);
    }

    @Override
    public void setWifiSettingReload(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-WIFI_BASIC_RELOAD", headerFields, null, null,callBack);
    }

    @Override
    public void setWifiSettingReloadWlan() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-WIFI_BASIC_RELOAD_WLAN", headerFields, null, null);
    }

    @Override
    public void setWifiSettingReloadWlan(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-WIFI_BASIC_RELOAD_WLAN", headerFields, null, null,callBack);
    }

    @Override
    public void setWifiSetting(String wifiName, String wifiPassword, int wifiSecurityItem, int wifiChannel, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWifiSettingRequest putWifiSettingRequest = new PutWifiSettingRequest(wifiName, wifiPassword, wifiSecurityItem, wifiChannel);
        String json = JSONParserUtil.toJson(putWifiSettingRequest);
        invoke("PUT-WIFI_BASIC", headerFields, null, json, callBack);
    }

    @Override
    public void setWifiSetting(String wifiName, String wifiPassword, int wifiSecurityItem, int wifiChannel) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWifiSettingRequest putWifiSettingRequest = new PutWifiSettingRequest(wifiName, wifiPassword, wifiSecurityItem, wifiChannel);
        String json = JSONParserUtil.toJson(putWifiSettingRequest);
        invoke("PUT-WIFI_BASIC", headerFields, null, json);
    }

    @Override
    public void getEncryptionOptions() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-ENCRY_OPTIONS", headerFields, null, null);
    }

    @Override
    public void setGuestWifiSetting(String guestWifiName, String guestWifiPassword, int guestWifiSecurityItem, int guestWifiChannel, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWifiSettingRequest putWifiSettingRequest = new PutWifiSettingRequest(guestWifiName, guestWifiPassword, guestWifiSecurityItem, guestWifiChannel);
        String json = JSONParserUtil.toJson(putWifiSettingRequest);
        invoke("PUT-GUEST_WIFI_BASIC", headerFields, null, json,callBack);
    }

    @Override
    public void getOnboardStatus(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-ONBOARD_STATUS", headerFields, null, null,callBack);
    }

    @Override
    public void getOnboardStatus() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-ONBOARD_STATUS", headerFields, null, null);
    }

    @Override
    public void setOnboardStatus(boolean onboardStatus) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json =JSONParserUtil.toJson(new PutOnboardStatusRequest(onboardStatus));
        invoke("PUT-ONBOARD_STATUS", headerFields, null, json);
    }

    @Override
    public void setOnboardStatus(boolean onboardStatus, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json =JSONParserUtil.toJson(new PutOnboardStatusRequest(onboardStatus));
        invoke("PUT-ONBOARD_STATUS", headerFields, null, json,callBack);
    }

    // 取得燈號狀態
    @Override
    public void getLedStatusResult(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-LED", headerFields, null, null,callBack);
    }

    // 設定燈號狀態
    @Override
    public void setLedStatusRequest(boolean ledStatus, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutLedStatusRequest putLedStatusRequest = new PutLedStatusRequest(ledStatus);
        String json = JSONParserUtil.toJson(putLedStatusRequest);
        invoke("PUT-LED", headerFields, null, json, callBack);
    }

    @Override
    public void getGlobalData() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-GLOBAL_DATA", headerFields, null, null);
    }

    @Override
    public void getGlobalData(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-GLOBAL_DATA", headerFields, null, null,callBack);
    }

    @Override
    public void getCurrentData() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA", headerFields, null, null);
    }

    @Override
    public void getDeviceAttachInfo(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-DEVICE_ATTACH_INFO", headerFields, null, null, callBack);
    }

    @Override
    public void setDeviceBindStatus(boolean bindStatus, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json = JSONParserUtil.toJson(new DeviceBindStatusRequest(bindStatus));
        invoke("PUT-DEVICE_BIND_STATUS", headerFields, null, json, callBack);
    }

    @Override
    public void getDeviceBindStatus(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-DEVICE_BIND_STATUS", headerFields, null, null, callBack);
    }


    @Override
    public void setGlobalDataMeshMode(int globalDataMeshMode) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutGlobalDataMeshModeRequest putGlobalDataMeshModeRequest = new PutGlobalDataMeshModeRequest(globalDataMeshMode);
        Log.d("TEST", "setGlobalDataMeshMode: " + JSONParserUtil.toJson(putGlobalDataMeshModeRequest));
        String json = JSONParserUtil.toJson(putGlobalDataMeshModeRequest);
        invoke("PUT-GLOBAL_DATA-MESH_MODE", headerFields, null, json);
    }

    @Override
    public void getCurrentData(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA", headerFields, null, null, callBack);
    }

    @Override
    public void getCurrentDataWifi(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-WIFI", headerFields, null, null, callBack);
    }

    @Override
    public void setPinCode(String pinCode) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PinCodeRequest pinCodeRequest = new PinCodeRequest(pinCode);
        String json = JSONParserUtil.toJson(pinCodeRequest);
        invoke("PUT-CURRENT_DATA-MOBILE_WAN-PIN_CODE", headerFields, null, json);
    }

    @Override
    public void getDeviceCount() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-DEVICE_COUNT", headerFields, null, null);
    }

    @Override
    public void getRouterInfo() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-ROUTER_INFO", headerFields, null, null);
    }

    @Override
    public void setRouterName(String rename, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutRouterNameRequest putRouterNameRequest = new PutRouterNameRequest(rename);
        String json = JSONParserUtil.toJson(putRouterNameRequest);
        invoke("PUT-TABLE_DATA-ROUTER_INFO", headerFields, null, json, callBack);
    }

    @Override
    public void getRouterInfo(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-ROUTER_INFO", headerFields, null, null, callBack);
    }

    @Override
    public void getDeviceCount(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-DEVICE_COUNT", headerFields, null, null, callBack);
    }

    @Override
    public void getClientList() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-CLIENT_LIST", headerFields, null, null);
    }

    @Override
    public void getClientList(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-CLIENT_LIST", headerFields, null, null, callBack);
    }

    @Override
    public void getClientList(int startIndex, int endIndex) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        try {
            JSONObject object = new JSONObject();
            object.put("start_index", startIndex);
            object.put("end_index", endIndex);
            invoke("PUT-TABLE_DATA-CLIENT_LIST", headerFields, null, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Create Json Object Failed", e);
        }
    }

    @Override
    public void getTargetClientInfo(String deviceMac) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        try {
            JSONObject object = new JSONObject();
            object.put("mac", deviceMac);
            invoke("PUT-TABLE_DATA-TARGET_CLIENT_INFO", headerFields, null, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Create Json Object Failed", e);
        }
    }

    @Override
    public void getTargetClientInfo(String deviceMac, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        try {
            JSONObject object = new JSONObject();
            object.put("mac", deviceMac);
            invoke("PUT-TABLE_DATA-TARGET_CLIENT_INFO", headerFields, null, object.toString(), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Create Json Object Failed", e);
        }
    }

    @Override
    public void getMeshList() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-MESH_LIST", headerFields, null, null);
    }

    @Override
    public void getTargetMeshInfo(String deviceMac) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        try {
            JSONObject object = new JSONObject();
            object.put("mac", deviceMac);
            invoke("PUT-TABLE_DATA-TARGET_MESH_INFO", headerFields, null, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Create Json Object Failed", e);
        }
    }

    @Override
    public void getCheckSessionTokenTimeout() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CHECK_SESSION_TOKEN_TIMEOUT", headerFields, null, null);
    }

    @Override
    public void setPinProtect(String pinProtect, String pinStatus) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutPinProtectRequest putPinProtectRequest = new PutPinProtectRequest(pinProtect, pinStatus);
        String json = JSONParserUtil.toJson(putPinProtectRequest);
        invoke("PUT-CURRENT_DATA-MOBILE_WAN-PIN_PROTECT", headerFields, null, json);

    }

    @Override
    public void getCurrentDataWan(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-WAN", headerFields, null, null, callBack);
    }

    @Override
    public void getCurrentDataWan() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-WAN", headerFields, null, null);
    }


    @Override
    public void setWifiBandSteering(String bandSteering, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        BandSteeringRequest bandSteeringRequest = new BandSteeringRequest(bandSteering);
        String json = JSONParserUtil.toJson(bandSteeringRequest);
        invoke("PUT-CURRENT_DATA-WIFI-BAND_STEERING_ENABLED", headerFields, null, json, callBack);
    }

    @Override
    public void setWifiBandSteering(String bandSteering) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        BandSteeringRequest bandSteeringRequest = new BandSteeringRequest(bandSteering);
        String json = JSONParserUtil.toJson(bandSteeringRequest);
        invoke("PUT-CURRENT_DATA-WIFI-BAND_STEERING_ENABLED", headerFields, null, json);
    }


    @Override
    public void setGuestWifiEnable(String enable, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        GuestWifiEnableRequest guestWifiEnableRequest = new GuestWifiEnableRequest(enable);
        String json = JSONParserUtil.toJson(guestWifiEnableRequest);
        invoke("PUT-CURRENT_DATA-WIFI-GUEST_WIFI_ENABLED", headerFields, null, json, callBack);
    }

    @Override
    public void setGuestWifiEnable(String enable) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        GuestWifiEnableRequest guestWifiEnableRequest = new GuestWifiEnableRequest(enable);
        String json = JSONParserUtil.toJson(guestWifiEnableRequest);
        invoke("PUT-CURRENT_DATA-WIFI-GUEST_WIFI_ENABLED", headerFields, null, json);
    }

    @Override
    public void getAPN() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-MOBILTE_WAN-APN", headerFields, null, null);
    }

    @Override
    public void setAPN(String apn, String userName, String password, String authType) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutApnRequest putApnRequest = new PutApnRequest(apn, userName, password, authType);
        String json = JSONParserUtil.toJson(putApnRequest);
        invoke("PUT-CURRENT_DATA-MOBILTE_WAN-APN", headerFields, null, json);

    }


    @Override
    public void setCurrentDataWanTypeDhcp(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWanTypeDhcpRequest putWanTypeDhcpRequest = new PutWanTypeDhcpRequest("Ethernet", "DHCP");
        String json = JSONParserUtil.toJson(putWanTypeDhcpRequest);
        invoke("PUT-CURRENT_DATA-WAN", headerFields, null, json, callBack);
    }

    @Override
    public void setCurrentDataWanTypePppoe(String pppoeUser, String pppoePassword, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWanTypePppoeRequest putWanTypePppoeRequest = new PutWanTypePppoeRequest("Ethernet", "PPPoE", pppoeUser, pppoePassword);
        String json = JSONParserUtil.toJson(putWanTypePppoeRequest);
        invoke("PUT-CURRENT_DATA-WAN", headerFields, null, json, callBack);
    }

    @Override
    public void setCurrentDataWanTypeStatic(String ip, String mask, String gateway, String dns1, String dns2, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutWanTypeStaticRequest putWanTypeStaticRequest = new PutWanTypeStaticRequest("Ethernet", "Static", ip, mask, gateway, dns1, dns2);
        String json = JSONParserUtil.toJson(putWanTypeStaticRequest);
        invoke("PUT-CURRENT_DATA-WAN", headerFields, null, json, callBack);
    }

    @Override
    public void getProfile(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-PARENTAL_CTRL-PROFILE", headerFields, null, null, callBack);
    }

    @Override
    public void setDeiveName(String name, RequestCallback callBack){
    }

    @Override
    public void getParentalControlClientList(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-PARENTAL_CTRL-CLIENT_LIST", headerFields, null, null, callBack);
    }


    @Override
    public void putFotaStatus(RequestCallback callBack,boolean SubFotaSettingChecked) {

        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutFotaStatusRequest FotaStatusRequest = new PutFotaStatusRequest(SubFotaSettingChecked);
        String json = JSONParserUtil.toJson(FotaStatusRequest);
        invoke("PUT-FOTA_STATUS", headerFields, null, json, callBack);


    }

    @Override
    public void putFotaUpdate(RequestCallback callBack) {

        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));

        invoke("PUT-FOTA_UPDATE", headerFields, null, "", 0, callBack);

    }

    @Override
    public void putFotaDownload(RequestCallback callBack) {

        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));

        invoke("PUT-FOTA_DOWNLOAD", headerFields, null, "", callBack);


    }

    @Override
    public void getFotaDownloadProgress(RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-FOTA_DOWNLOAD_PROGRESS", headerFields, null, null, callBack);


    }


    @Override
    public void putCheckFota(RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));

        invoke("PUT-CHECK_FOTA", headerFields, null, "", callBack);

    }


    @Override
    public void getTimeZoneList(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TIMEZONE_LIST", headerFields, null, null, callBack);

    }

    @Override
    public void getTimeZone(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TIMEZONE", headerFields, null, null, callBack);

    }

    @Override
    public void getParentalCtrlProfile(RequestCallback callBack) {

        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-PARENTAL_CTRL-PROFILE", headerFields, null, null, callBack);

    }

    @Override
    public void putDeleteProfile(int profileId, RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutDeleteProfileRequest putDeleteProfileRequest = new PutDeleteProfileRequest(profileId);
        String json = JSONParserUtil.toJson(putDeleteProfileRequest);
        invoke("SET-PARENTAL_CTRL-PROFILE-DELETE", headerFields, null, json, callBack);
    }

    @Override
    public void setProfileName(int profileId, String name, RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutProfileNameRequest setPutProfileNameRequest = new PutProfileNameRequest(profileId, name);
        String json = JSONParserUtil.toJson(setPutProfileNameRequest);


        invoke("SET-PARENTAL_CTRL-PROFILE-Name", headerFields, null, json, callBack);
    }

    @Override
    public void setParentalCtrlQos(int profileId, String priority, RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        SetQosPriorityRequest setProfileQosRequest = new SetQosPriorityRequest(profileId, priority);
        String json = JSONParserUtil.toJson(setProfileQosRequest);


        invoke("SET-PARENTAL_CTRL-PROFILE-Priority", headerFields, null, json, callBack);
    }

    @Override
    public void getParentalCtrlClientList(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-PARENTAL_CTRL-CLIENT_LIST", headerFields, null, null, callBack);

    }

    @Override
    public void setParentalCtrlClientList(PutProfileClientListRequest putProfileClientListRequest, RequestCallback callBack) {


        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json = JSONParserUtil.toJson(putProfileClientListRequest);

        invoke("SET-PARENTAL_CTRL-PROFILE-Device", headerFields, null, json, callBack);

    }

    @Override
    public void setParentalCtrlContentRestrictions(PutProfileKeyWordRequest putProfileKeyWordRequest, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        String json = JSONParserUtil.toJson(putProfileKeyWordRequest);

        invoke("SET-PARENTAL_CTRL-PROFILE-KEYWORD_FILTER", headerFields, null, json, callBack);

    }

    @Override
    public void setTimeZone(String timezoneId, String timezoneName, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        GetTimeZoneRequest.Timezone setTimezone = new GetTimeZoneRequest.Timezone(timezoneId, timezoneName);
        String json = JSONParserUtil.toJson(setTimezone);
        invoke("SET-TIMEZONE", headerFields, null, json, callBack);

    }

    @Override
    public void setParentalControlProfile(String name, List<ParentalControlProfileDevice> devices, int id, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutParentalControlProfileRequest request = new PutParentalControlProfileRequest(name, devices, id);
        String json = JSONParserUtil.toJson(request);
        invoke("SET-PARENTAL_CTRL-PROFILE", headerFields, null, json, callBack);

        Log.i("TAG", "setParentalControlProfile: "+JSONParserUtil.toJson(request));
    }

    @Override
    public void setParentalControlProfilePause(boolean isPause, int id, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutParentalControlProfilePauseRequest request = new PutParentalControlProfilePauseRequest(isPause, id);
        String json = JSONParserUtil.toJson(request);
        invoke("SET-PARENTAL_CTRL-PROFILE-Pause", headerFields, null, json, callBack);

    }

    @Override
    public void setDeviceAttachPassCode(String passcode, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutDeviceAttachPasscodeRequest request = new PutDeviceAttachPasscodeRequest(passcode);
        String json = JSONParserUtil.toJson(request);
        invoke("PUT-DEVICE_ATTACH_PASSCODE", headerFields, null, json, callBack);
    }

    @Override
    public void getDeviceAttachPassCode_Verified(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-DEVICE_ATTACH_PASSCODE_VERIFIED", headerFields, null, null, callBack);
    }

    @Override
    public void factoryReset(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-RESET", headerFields, null, null, callBack);
    }

    @Override
    public void setParentalControlScheduled(List<Schedule> schedules, int id, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutParentalControlScheduleRequest request = new PutParentalControlScheduleRequest(schedules, id);
        String json = JSONParserUtil.toJson(request);
        Log.d("TEST", "setParentalControlScheduled: " + json);
        invoke("SET-PARENTAL_CTRL-PROFILE-SCHEDULE", headerFields, null, json, callBack);
    }

    @Override
    public void getBlockedList(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-TABLE_DATA-BLOCK_LIST", headerFields, null, null, callBack);
    }

    @Override
    public void blockDevice(String name, String type, String mac, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        SetBlockDeviceRequest request = new SetBlockDeviceRequest(name, type, mac);
        System.out.println(JSONParserUtil.toJson(request));
        invoke("SET-TABLE_DATA-BLOCK_DEVICE", headerFields, null, JSONParserUtil.toJson(request), callBack);
    }

    @Override
    public void unblockDevice(String mac, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        SetUnblockDeviceRequest request = new SetUnblockDeviceRequest(mac);
        invoke("SET-TABLE_DATA-UNBLOCK_DEVICE", headerFields, null, JSONParserUtil.toJson(request), callBack);
    }

    @Override
    public void getQosInfo(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-QOS", headerFields, null, null, callBack);
    }

    @Override
    public void setQosBandwidth(boolean enable, int maxDown, int maxUp, RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        PutQosRequest request = new PutQosRequest(enable, maxDown, maxUp);
        invoke("SET-QOS", headerFields, null, JSONParserUtil.toJson(request), callBack);
    }

    @Override
    public void getLan() {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-LAN", headerFields, null, null);
    }

    @Override
    public void getSettingStatus(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-SETTING_STATUS", headerFields, null, null,callBack);
    }

    @Override
    public void getLan(RequestCallback callBack) {
        List<HeaderField> headerFields = new ArrayList<HeaderField>();
        headerFields.add(new HeaderField("Content-Type", "application/json"));
        invoke("GET-CURRENT_DATA-LAN", headerFields, null, null,callBack);
    }

}
