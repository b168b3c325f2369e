package crop.computer.askey.androidlib.http.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker thread (daemon): requests run one after another, in order, and the
 * callbacks are delivered on that worker.
 */
public class ExecutorRequestManager implements RequestManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ExecutorRequestManager");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
