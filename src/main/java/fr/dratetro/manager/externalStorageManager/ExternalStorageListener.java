package fr.dratetro.manager.externalStorageManager;

/**
 * What a storage transfer (SdcardTransferTask) reports to the manager that started it.
 */
public interface ExternalStorageListener {

    /** [progress] files have been copied so far. */
    void onTransferProgress(int progress);

    /** The transfer has ended: every file moved, or not. */
    void onTransferResult(boolean isSuccess);
}
