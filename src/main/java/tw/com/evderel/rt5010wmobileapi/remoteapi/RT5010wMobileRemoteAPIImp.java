/*
 * Singleton client for the account service, built on BaseRemoteService in the same way as the
 * device client. setEnv picks both the XML URL file and the PROD or QAT credential group, so it
 * must run before any request or URL configuration. Each operation builds headers and an optional
 * JSON body, then passes an endpoint code to invoke. Signup, login and password reset send content
 * type, key hash, API key and x-client-id without any bearer token. Logout and verify also attach
 * the bearer token when one is cached. Login sends the SHA-256 hex digest of the password in place
 * of the password.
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

import tw.com.evderel.rt5010wmobileapi.bean.Remote.ForgetPasswordRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.LoginRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.SignUpRequest;

public class RT5010wMobileRemoteAPIImp extends BaseRemoteService implements RT5010wMobileRemoteAPI {

    private static final String TAG = "RT5010wMobileRemoteAPI";
    private String key_hash = "";
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile RT5010wMobileRemoteAPIImp INSTANCE;
    private Context context;
    private String env;

    /**
     * Set only through cacheSessionToken. It feeds the Authorization header and the
     * {SESSION_TOKEN} substitution, and both are skipped while it is null.
     */
    private String cacheSessionToken;
    private String user;

    private RT5010wMobileRemoteAPIImp(Context context) {
        this.context = context;
    }

    /**
     * Returns null until getInstance has created the instance; it never creates one itself.
     */
    public static RT5010wMobileRemoteAPIImp getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Double-checked lazy creation on a volatile field. Only the first Context passed is retained.
     */
    public static RT5010wMobileRemoteAPIImp getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RT5010wMobileRemoteAPIImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RT5010wMobileRemoteAPIImp(context);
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
        // Case-sensitive, so only the exact string "qat" selects the QAT file; anything else loads
        // production.
        if(env.equals("qat")){
            return new XmlV2URLConfigManager(context, "rt5010w_mobile_remote_api_url_qat.xml");
        }else{
            return new XmlV2URLConfigManager(context, "rt5010w_mobile_remote_api_url_prod.xml");
        }    }

    @Override
    protected String interceptURLString(String code) {
        // Only the session-token placeholder is handled here. Null is returned when the code lacks
        // it or no token is cached.
        if (code.contains("{SESSION_TOKEN}")&& cacheSessionToken!=null) {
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

    public void setEnv(String env){
        Log.i(TAG,"setAccountEnv: "+env);
        this.env = env;
    }

    /**
     * Returns "timestamp;nonce;mac", the same format as the device client. For timestamp 1700 and
     * nonce n, the mac is the HMAC of "1700;n;<client id>" under the environment's secret.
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
        String generatedHash = encrypt.HmacSHA256(timestamp+";"+nonce+";"+id,secret);
        String hash = Long.toString(timestamp)+";"+nonce+";"+generatedHash;
        return hash;
    }

    private void addBearToken(List<HeaderField> headers){
        // No cached token means no Authorization header at all.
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
        // The key follows the same env test as the signing secret, keeping both headers in one
        // credential group.
        headers.add(new HeaderField("x-api-key",key));
    }

    /**
     * Order: Content-Type, optional Authorization, x-key-hash, x-api-key.
     */
    private void addToken_Key_Hash_ContentType(List<HeaderField> headers){
        addContentType(headers);
        addBearToken(headers);
        addKeyandHash(headers);
    }

    private void addContentType(List<HeaderField> headers){
        headers.add(new HeaderField("Content-Type", "application/json"));
    }

    /**
     * Like the method above but never adds Authorization, even when a token is cached.
     */
    private void addContentType_addKey_Hash(List<HeaderField> headers){
        addContentType(headers);
        addKeyandHash(headers);
    }

    /**
     * Appended after the other headers; the client id comes from the same env group as the key
     * hash.
     */
    private void addClientId(List<HeaderField> headers){
        // note: need add client id to header for auth api
        if(env.equals("qat")) {
            headers.add(new HeaderField("x-client-id", RT5010RemoteSetting.QAT.CLIENT_ID));
        }else {
            headers.add(new HeaderField("x-client-id", RT5010RemoteSetting.PROD.CLIENT_ID));
        }
    }

    @Override
    public void logout(RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        // No body is sent; the Authorization header, when present, carries the cached token.
        invoke("POST-LOGOUT", headers, null, null, callback);
    }

    @Override
    public void signup(String account, String password, RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addContentType_addKey_Hash(headers);
        addClientId(headers);

        // The password is placed in SignUpRequest as given; only login hashes it first.
        invoke("POST-SIGNUP", headers, null, JSONParserUtil.toJson(new SignUpRequest(account, password)), callback);
    }

    @Override
    public void verify(String code, RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addToken_Key_Hash_ContentType(headers);
        addClientId(headers);

        // The verification code travels in a ForgetPasswordRequest, the bean resetPassword uses
        // for the account name.
        invoke("POST-VERIFY", headers, null, JSONParserUtil.toJson(new ForgetPasswordRequest(code)), callback);
    }

    @Override
    public void login(String account,String password,RequestCallback callback) {
        Encrypt digest = new Encrypt();
        List<HeaderField> headers = new ArrayList<>();
        addContentType_addKey_Hash(headers);
        addClientId(headers);

        // SHA256 returns null for a null or empty password, and the LoginRequest then carries
        // null. Any other password becomes 64 lowercase hex characters.
        String sha256Password = digest.SHA256(password);
        invoke("POST-LOGIN", headers, null, JSONParserUtil.toJson(new LoginRequest(account,sha256Password)), callback);
    }

    @Override
    public void resetPassword(String account,RequestCallback callback) {
        List<HeaderField> headers = new ArrayList<>();
        addContentType_addKey_Hash(headers);
        addClientId(headers);

        // The account is wrapped in a ForgetPasswordRequest bean and serialised as the JSON body.
        invoke("POST-FORGETPWD", headers, null, JSONParserUtil.toJson(new ForgetPasswordRequest(account)), callback);
    }

}
