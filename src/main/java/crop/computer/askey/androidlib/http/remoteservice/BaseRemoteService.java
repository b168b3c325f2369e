package crop.computer.askey.androidlib.http.remoteservice;

import android.util.Log;

import crop.computer.askey.androidlib.http.request.HeaderField;
import crop.computer.askey.androidlib.http.request.Request;
import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.request.RequestManager;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.http.url.URLConfigManager;
import crop.computer.askey.androidlib.http.url.URLInfo;
import crop.computer.askey.androidlib.http.util.DefaultCallbackUtil;
import crop.computer.askey.androidlib.http.util.DefaultURLStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Base of a remote service: looks the endpoint key up in the URL config, lets the subclass rewrite
 * the URL, and runs the request on the service's RequestManager. The inject methods are called
 * once, on first use (not in the constructor). Results go to the callback, or, for the overloads
 * without one, to the registered ServiceDataReceiver; both get the key as first argument.
 */
public abstract class BaseRemoteService {
    private static final String TAG = "BaseRemoteService";

    private RequestManager requestManager;
    private URLConfigManager urlConfigManager;
    private volatile ServiceDataReceiver dataReceiver;
    private volatile boolean debugMode;
    private volatile boolean enabledAPICall = true;

    protected abstract RequestManager injectRequestManager();

    protected abstract URLConfigManager injectURLConfigManager();

    /**
     * Rewrites the request URL (fills placeholders); null means the URL stays as it is.
     */
    protected abstract String interceptURLString(String url);

    public void enableApiDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * While false, invoke sends nothing and calls back nothing.
     */
    public void setEnabledAPICall(boolean enabled) {
        enabledAPICall = enabled;
    }

    /**
     * One receiver per service: it replaces any earlier one.
     */
    public void registerDataReceiver(ServiceDataReceiver receiver) {
        dataReceiver = receiver;
    }

    public void unregisterDataReceiver() {
        dataReceiver = null;
    }

    /**
     * The service is shared by the whole process, so its worker keeps running; only the
     * receiver is dropped.
     */
    public void finish() {
        dataReceiver = null;
    }

    protected void invoke(String key, List<HeaderField> headers, Map<String, String> params, String body) {
        invoke(key, headers, params, body, 0, null);
    }

    protected void invoke(String key, List<HeaderField> headers, Map<String, String> params, String body,
                          RequestCallback callback) {
        invoke(key, headers, params, body, 0, callback);
    }

    /**
     * timeoutMillis: connect and read timeout of this request, 0 for the default.
     */
    protected void invoke(final String key, List<HeaderField> headers, Map<String, String> params, String body,
                          int timeoutMillis, final RequestCallback callback) {
        if (!enabledAPICall) {
            if (debugMode) Log.d(TAG, "API call disabled, dropped: " + key);
            return;
        }
        final Request request = createRequest(key, headers, params, body, timeoutMillis);
        requestManager().execute(() -> {
            Response response = request.getResponse();
            try {
                if (callback != null) {
                    DefaultCallbackUtil.callback(key, response, callback);
                } else {
                    ServiceDataReceiver receiver = dataReceiver;
                    if (receiver == null) return;
                    if (response.hasError()) receiver.onFail(key, response.getErrorType(), response.getErrorMessage());
                    else receiver.onSuccess(key, response.getResult());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Callback of " + key + " threw", e);
            }
        });
    }

    public Request createRequest(String key, List<HeaderField> headers, Map<String, String> params, String body) {
        return createRequest(key, headers, params, body, 0);
    }

    private Request createRequest(String key, List<HeaderField> headers, Map<String, String> params, String body,
                                  int timeoutMillis) {
        URLInfo info = urlConfigManager().findURL(key);
        if (info == null) throw new IllegalArgumentException("No URL configured for key " + key);
        StringBuilder url = new StringBuilder(DefaultURLStringUtil.toString(info));
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(encode(p.getKey())).append('=')
                        .append(encode(p.getValue()));
            }
        }
        String intercepted = interceptURLString(url.toString());
        String finalUrl = (intercepted != null ? intercepted : url.toString())
                // a placeholder left unfilled (e.g. no session token yet) is sent percent-encoded
                .replace("{", "%7B").replace("}", "%7D");
        return new Request(finalUrl, info.getMethod(), headers, body, timeoutMillis, debugMode);
    }

    private synchronized RequestManager requestManager() {
        if (requestManager == null) requestManager = injectRequestManager();
        return requestManager;
    }

    private synchronized URLConfigManager urlConfigManager() {
        if (urlConfigManager == null) urlConfigManager = injectURLConfigManager();
        return urlConfigManager;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
