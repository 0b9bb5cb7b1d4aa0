package fr.dratetro.manager.externalStorageManager;

import android.content.Context;
import android.os.AsyncTask;

import fr.dratetro.utils.LKUtils;
import fr.dratetro.utils.StorageFileUtils;
import logging.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Moves the storage directory [src] into the directory [dest] (as its child of the same name) in the background, file
 * by file, reporting the count of files copied; the source's files are deleted once all of them are copied. A
 * cancelled task stops between two files and reports nothing.
 */
public class SdcardTransferTask extends AsyncTask<Void, Integer, Boolean> {

    private final String src;
    private final String dest;
    private final Context context;
    private final ExternalStorageListener listener;

    /** The number of files to move. */
    public int maxProgress;

    private int copied = 0;

    public SdcardTransferTask(String src, String dest, Context context, ExternalStorageListener listener) {
        this.src = src;
        this.dest = dest;
        this.context = context;
        this.listener = listener;
        this.maxProgress = LKUtils.countFiles(src);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File source = new File(src);
        try {
            copy(source, new File(dest, source.getName()));
        } catch (IOException e) {
            Logger.d("storage transfer failed: " + e.getMessage());
            return false;
        }
        if (isCancelled()) {
            return false;
        }
        File[] files = source.listFiles();
        if (files != null) {
            for (File file : files) {
                StorageFileUtils.deleteRecursively(file);
            }
        }
        return true;
    }

    private void copy(File from, File to) throws IOException {
        if (isCancelled()) {
            return;
        }
        if (from.isDirectory()) {
            File[] children = from.listFiles();
            if (!to.exists() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()));
                }
            }
        } else if (from.isFile()) {
            StorageFileUtils.copyFileChannel(from, to);
            publishProgress(++copied);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onTransferProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        listener.onTransferResult(isSuccess);
    }
}
