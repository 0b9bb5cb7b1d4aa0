package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's second background executor, for network sends that must not wait behind the storage
 * writes of PrimaryPool: one worker thread, so its tasks run in the order they were handed in.
 */
public class SecondaryPool implements Executor {
    private static SecondaryPool instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SecondaryPool");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized SecondaryPool getInstance() {
        if (instance == null) {
            instance = new SecondaryPool();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
