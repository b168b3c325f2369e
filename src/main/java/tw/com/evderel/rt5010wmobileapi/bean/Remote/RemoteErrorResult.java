/*
 * Wraps an error object, read from the error key, that carries a status, a code, a title and a
 * message.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteErrorResult {

    @SerializedName("error")
    @Expose
    public Error error;

    public RemoteErrorResult() {
    }

    public RemoteErrorResult(Error error) {
        this.error = error;
    }

    /**
     * A non-static inner class, so direct construction needs an enclosing RemoteErrorResult
     * instance.
     */
    public class Error {

        @SerializedName("status")
        @Expose
        public Integer status;
        @SerializedName("code")
        @Expose
        public Integer code;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("message")
        @Expose
        public String message;

        public Error() {
        }

        public Error(Integer status, Integer code, String title, String message) {
            this.status = status;
            this.code = code;
            this.title = title;
            this.message = message;
        }
    }
}
