package crop.computer.askey.androidlib.http.remoteservice;

/**
 * Receives the results of the invoke overloads that take no callback; only the overload with a
 * callback hands a result to the caller. Called on the service's worker thread.
 */
public interface ServiceDataReceiver {
    void onSuccess(String key, String content);

    void onFail(String key, int errorType, String errorMessage);
}
