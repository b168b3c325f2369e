/*
 * Routes a finished Response to a RequestCallback: success passes the result, and failure passes
 * the error type and message.
 */
package crop.computer.askey.androidlib.http.util;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;

public class DefaultCallbackUtil {
    public static void callback(String url, Response response, RequestCallback callback)
    {
        // A null callback makes the call do nothing; response must be non-null because hasError is
        // called on it.
        if (callback != null) {
            if (!response.hasError()) {
                callback.onSuccess(url, response, response.getResult());
            } else {
                callback.onFail(url, response, response.getErrorType(), response.getErrorMessage());
            }
        }
    }
}
