/*
 * Singleton client for the device service, built on BaseRemoteService. Each public operation
 * builds a fresh header list: JSON content type, a bearer token when one is cached, a newly signed
 * key hash and the API key. It may serialise a request bean to JSON, then hands an endpoint code
 * to invoke. The env set through setEnv selects both the XML URL file and the credential group.
 * setEnv must therefore run before injectURLConfigManager or any request method, since each calls
 * env.equals. interceptURLString fills URL templates from the cached session token or the current
 * device id.
 */
package tw.com.evderel.rt5010wmobileapi.remoteapi;

import android.content.Context;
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
import java.util.UUID;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.AttachDeviceRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.DetachRequest;

public class RT5010wMobileAIOTRemoteAPIImp extends BaseRemoteService implements RT5010wMobileAIOTRemoteAPI {

    private static final String TAG = "RT5010wMobileAIOTRemote";
    private String key_hash = "";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile RT5010wMobileAIOTRemoteAPIImp INSTANCE;
    private Context context;
    private String env;

    /**
     * Returns whatever cacheSessionToken last stored, or null before the first call.
     */
    public String getCacheSessionToken() {
        return cacheSessionToken;
    }

    /**
     * When null, both the Authorization header and the {SESSION_TOKEN} substitution are skipped.
     */
    private String cacheSessionToken;
    private String user;
    /**
     * Filled into {{DEVICEID}} URL templates; getTelemetry overwrites it on every call.
     */
    private String deviceId;

    private RT5010wMobileAIOTRemoteAPIImp(Context context) {
        this.context = context;
    }

    /**
     * Never creates the instance: returns null until getInstance has run once.
     */
    public static RT5010wMobileAIOTRemoteAPIImp getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Double-checked lazy creation. The lock is taken on RT5010wMobileRemoteAPIImp.class, which is
     * shared with the other service, and INSTANCE is volatile. Only the first Context passed
     * is kept.
     */
    public static RT5010wMobileAIOTRemoteAPIImp getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RT5010wMobileRemoteAPIImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RT5010wMobileAIOTRemoteAPIImp(context);
                }
            }
        }
        return INSTANCE;
    }

    public void cacheSessionToken(String sessionToken) {
        this.cacheSessionToken = sessionToken;
    }

    @Override
    protected RequestManager injectRequestManager() {
        return new ExecutorRequestManager();
    }

    @Override
    protected URLConfigManager injectURLConfigManager() {
        // The comparison is case-sensitive, so "QAT", "prod" or any other value loads the
        // production URL file.
        if(env.equals("qat")){
            return new XmlV2URLConfigManager(context, "rt5010w_mobile_remote_aiot_api_url_qat.xml");
        }else{
            return new XmlV2URLConfigManager(context, "rt5010w_mobile_remote_aiot_api_url_prod.xml");
        }
    }

    public void setEnv(String env){
        Log.i(TAG,"setAIOTEnv: "+env);
        this.env = env;
    }

    @Override
    protected String interceptURLString(String code) {
        // At most one placeholder is filled per call. If deviceId is set and the code holds both
        // placeholders, only {{DEVICEID}} is replaced. Null is returned when no placeholder is
        // present or its value is still null.
        if (code.contains("{{DEVICEID}}")&&deviceId!=null) {
            return code.replace("{{DEVICEID}}", deviceId);
        }else if (code.contains("{SESSION_TOKEN}")&& cacheSessionToken!=null) {
            return code.replace("{SESSION_TOKEN}", cacheSessionToken);
        }
        return null;
    }

    public String getKey_hash() {
        return key_hash;
    }

    public void setKey_hash(String key_hash) {
        this.key_hash = key_hash;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Builds the x-key-hash value "timestamp;nonce;mac". The mac is the hex HMAC-SHA256 of
     * "timestamp;nonce;clientId", keyed with the environment's client secret. With timestamp 1000
     * and nonce n, it signs "1000;n;<client id>" and returns "1000;n;" followed by 64 hex
     * characters. A new millisecond timestamp and random UUID make each call's value different.
     */
    public String generateKeyHash(){
        Encrypt encrypt = new Encrypt();
        long timestamp = System.currentTimeMillis();
        String id = "";
        String secret = "";
        if(env.equals("qat")) {
            id = RT5010RemoteSetting.QAT.CLIENT_ID;
            secret = RT5010RemoteSetting.QAT.CLIENT_SECRECT;
        }else {
            id = RT5010RemoteSetting.PROD.CLIENT_ID;
            secret = RT5010RemoteSetting.PROD.CLIENT_SECRECT;
        }
        String nonce = UUID.randomUUID().toString();
        Log.i(TAG,"nonce "+nonce);
        String generatedHash = encrypt.HmacSHA256(timestamp+";"+nonce+";"+id,secret);
        String hash = Long.toString(timestamp)+";"+nonce+";"+generatedHash;
        Log.i(TAG,"hash "+hash);
        return hash;
    }

    private void addBearToken(List<HeaderField> headers){
        // Without a cached token the Authorization header is left out entirely rather than sent
        // empty.
        if(cacheSessionToken != null) {
            headers.add(new HeaderField("Authorization", "Bearer " + cacheSessionToken));
        }
    }

    private void addKeyandHash(List<HeaderField> headers){
        // note: need key and hash
        headers.add(new HeaderField("x-key-hash", generateKeyHash()));
        String key = "";
        if(env.equals("qat")) {
            key = RT5010RemoteSetting.QAT.X_API_KEY;
        }else{
            key = RT5010RemoteSetting.PROD.X_API_KEY;
        }
        // The API key comes from the same env test as the id and secret signed above, so both
        // headers use one credential group.
        headers.add(new HeaderField("x-api-key",key));
    }

    private void addToken_Key_Hash_ContentType(List<HeaderField> headers){
        // Header order is Content-Type, then Authorization when a token exists, then x-key-hash
        // and x-api-key.
        addContentType(headers);
        addBearToken(headers);
        addKeyandHash(headers);
    }

    private void addContentType(List<HeaderField> headers){
        headers.add(new HeaderField("Content-Type", "application/json"));
    }

    private void addContentType_addKey_Hash(List<HeaderField> headers){
        addContentType(headers);
        addKeyandHash(headers);
    }

    @Override
    public void devices(RequestCallback callback) {
        // A new list per call keeps one request's headers, including its one-time key hash, out of
        // another request.
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        invoke("GET-DEVICES", headers, null, null, callback);
    }

    @Override
    public void attach(List<AttachDeviceRequest.Device> devicelist,RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        // The device list is wrapped in an AttachDeviceRequest bean and sent as the JSON body;
        // detach does the same with DetachRequest.
        AttachDeviceRequest attachDeviceRequest = new AttachDeviceRequest(devicelist);
        invoke("POST-ATTACH", headers, null, JSONParserUtil.toJson(attachDeviceRequest), callback);
    }

    @Override
    public void detach(List<String> deviceList,RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        DetachRequest detachRequest = new DetachRequest(deviceList);
        invoke("POST-DETACH", headers, null, JSONParserUtil.toJson(detachRequest), callback);
    }

    public void getTelemetry(RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        invoke("GET-DEVICES", headers, null, null, callback);
    }

    @Override
    public void getTelemetry(String device_id, RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        // These headers, including the timestamped key hash, are built before the lock is taken,
        // so their timestamp can precede a wait for the lock.
        addToken_Key_Hash_ContentType(headers);
        // deviceId must be set before invoke so that interceptURLString can fill {{DEVICEID}}.
        // Because it is shared state, the set and invoke are done together under a lock.
        synchronized (this) {
            setDeviceId(device_id);
            invoke("GET-TELEMETRY", headers, null, null, callback);
        }
    }

}
