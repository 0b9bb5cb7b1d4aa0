package tasks;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fr.dratetro.reader.model.LKError;

/**
 * One unit of download work run by a TaskQueue on its worker thread. Its result reaches its owner on the
 * main thread, unless the task was cancelled meanwhile. Lower priority values run first.
 */
public abstract class Task {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object owner;
    private volatile boolean cancelled;
    private volatile int priority = 5;

    protected Task(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The work, on the queue's worker thread. */
    protected abstract void run();

    /** Hands a result to the owner on the main thread, if the task is still wanted then. */
    protected void deliver(final Runnable result) {
        MAIN.post(() -> {
            if (!cancelled) result.run();
        });
    }

    /**
     * The body of a GET on url. No connection gives error 1010, a refused URL 1006, a missing one 1008,
     * any other failing status 1015.
     */
    protected static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status == 401 || status == 403) throw new LKError(LKError.URL_ACCESS_DENIED, "HTTP " + status + " " + url);
            if (status == 404) throw new LKError(LKError.URL_RESOURCE__NOT_FOUND, "HTTP 404 " + url);
            if (status < 200 || status >= 300) throw new LKError(LKError.UNKNOWN_ERROR, "HTTP " + status + " " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new LKError(LKError.NO_INTERNET_CONNECTION, "You seems not connected to Internet");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
