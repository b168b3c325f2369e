package crop.computer.askey.androidlib.http.request;

/**
 * Runs a service's requests, and their callbacks, off the caller's thread.
 */
public interface RequestManager {
    void execute(Runnable task);
}
