package crop.computer.askey.androidlib.http.request;

import crop.computer.askey.androidlib.http.response.Response;

/**
 * Result of one request, called on the service's worker thread. The first argument is the
 * endpoint key. errorType: 4 timeout, 6 connection failure, otherwise the HTTP status.
 */
public interface RequestCallback {
    void onSuccess(String key, Response response, String result);

    void onFail(String key, Response response, int errorType, String errorMessage);
}
