package tasks;

import androidx.annotation.NonNull;

import app.dispatch.DispatchExecutor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the commands given to it one after another, in order, on the executor it wraps: the next one is handed
 * to that executor only when the previous one has finished.
 */
public class SerialExecutor implements DispatchExecutor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private final Object lock = new Object();
    private Runnable active;

    public SerialExecutor(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        synchronized (lock) {
            tasks.add(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }
    }

    private void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    /** Commands never overlap: each waits for the one before it. */
    @Override
    public boolean isSequential() {
        return true;
    }
}
