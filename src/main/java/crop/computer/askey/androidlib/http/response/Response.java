package crop.computer.askey.androidlib.http.response;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Outcome of one request. An error is an HTTP status outside 2xx (errorType = the status,
 * errorMessage = the error body) or a transport failure (errorType 4 timeout, 6 connection
 * failure; errorMessage = the exception's text).
 */
public class Response {
    public static final int ERROR_TIMEOUT = 4;
    public static final int ERROR_CONNECTION = 6;

    private final boolean error;
    private final String result;
    private final int errorType;
    private final String errorMessage;

    public Response(int status, String body) {
        error = status < 200 || status >= 300;
        result = error ? null : body;
        errorType = error ? status : 0;
        errorMessage = error ? body : null;
    }

    public Response(IOException e) {
        error = true;
        result = null;
        errorType = e instanceof SocketTimeoutException ? ERROR_TIMEOUT : ERROR_CONNECTION;
        errorMessage = e.toString();
    }

    public boolean hasError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
