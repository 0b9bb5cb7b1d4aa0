package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executor for storage writes: one worker thread, so writes run in the order
 * they were handed in.
 */
public class PrimaryPool implements Executor {
    private static PrimaryPool instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PrimaryPool");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized PrimaryPool getInstance() {
        if (instance == null) {
            instance = new PrimaryPool();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
