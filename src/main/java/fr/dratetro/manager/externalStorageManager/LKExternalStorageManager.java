/*
 * Moves the app's cache directory between primary external storage and the SD card and reports the
 * outcome to a TransferListener. startTransfer picks source and destination, checks the card and
 * free space, shows a progress dialog and runs an SdcardTransferTask on the thread pool; the task
 * calls back through onTransferProgress and onTransferResult. When the card is missing, a dialog
 * is shown and a mount receiver is registered so onMounted retries with the remembered direction.
 * cancelTransfer and finishTransfer both end in notifyListener, which drops the receiver before
 * calling the listener.
 */
package fr.dratetro.manager.externalStorageManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.Html;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import entrypoints.AppEvents;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.useCases.storageSettings.LKSdcardDialog;
import fr.dratetro.useCases.storageSettings.LKSdcardDialogListener;
import fr.dratetro.utils.StorageFileUtils;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.LKUtils;

import logging.Logger;
import dagger.hilt.android.EntryPointAccessors;

import java.io.File;

public class LKExternalStorageManager implements ExternalStorageListener, LKSdcardMountedObserver.MountListener, LKSdcardDialogListener {

    /**
     * Resolved once, when the class loads, through the Hilt entry point on the application object,
     * so static helpers such as getIssuesCacheDownloadsPath can use it without an instance.
     */
    private static final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getInstance(), AppEvents.UserHandlerComponent.class).userHandler();
    private final Context context;
    private final TransferListener listener;
    /**
     * Static, so it is shared across manager instances: startTransfer checks it before starting a
     * second copy, and cancelTransfer, finishTransfer and onMounted clear it.
     */
    public static SdcardTransferTask transferTask = null;


    private LKSdcardMountedObserver sdcardObserver;
    private AlertDialogBuilder dialog = null;
    /**
     * Remembered by startTransfer before the card check so that onMounted can retry in the same
     * direction; None until a transfer is asked for.
     */
    private TransfertDirection transfertDirection = TransfertDirection.None;

    public enum TransfertDirection {
        None,
        SDCardToPrimaryExternal,
        PrimaryExternaToSDCard
    }

    public interface TransferListener {
        void onTransferFinished(boolean success);
    }

    public LKExternalStorageManager(Context _context, TransferListener _listener) {
        this.context = _context;
        this.listener = _listener;
    }

    /**
     * Replaces any open dialog and registers the mount receiver before showing, so reinserting the
     * card restarts the transfer while this dialog is up.
     */
    private void showMissingCardDialog() {

        dismissDialog();

        //enregistrer l'observer
        registerObserver();

        dialog = new AlertDialogBuilder(this.context);
        dialog.setTitle(this.context.getResources().getString(R.string.alert_sdcard_carte_sd_manquante));
        dialog.setMessage(Html.fromHtml(this.context.getResources().getString(R.string.alert_sdcard_veuillez_reinserer_votre_carte_sd)));
        dialog.setCancelable(false);
        dialog.setPositiveButton(this.context.getResources().getString(R.string.common_button_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing gives up on the card: the cache path preference is cleared,
                        // storage falls back to INTERNAL and the transfer is cancelled, so the
                        // listener receives false.
                        LKUserPreferences.putString(null, "path_cache_dir");
                        LKUserPreferences.setLocationStorage(LKUserPreferences.LOCATION_STORAGE.INTERNAL);
                        cancelTransfer();
                    }
                });

        dialog.show();
    }

    /**
     * Shown when the task reports failure; the listener is told only after the user closes it,
     * through finishTransfer(false).
     */
    private void showTransferFailedDialog() {

        dismissDialog();

        dialog = new AlertDialogBuilder(this.context);
        dialog.setMessage(this.context.getResources().getString(R.string.alert_sdcard_toutes_vos_donnees_n_ont_pas_pu_transferees));
        dialog.setCancelable(false);
        dialog.setTitle(this.context.getResources().getString(R.string.alert_sdcard_echec_du_transfert));
        dialog.setNegativeButton(this.context.getResources().getString(R.string.alert_sdcard_faied_close_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finishTransfer(false);

            }
        });
        dialog.show();
    }

    /**
     * Swaps any open dialog for an LKSdcardDialog with this manager as its listener, so its cancel
     * button reaches onClickCancelButton; maxProgress is the file count from startTransfer.
     */
    public void showTransferDialog(int maxProgress) {

        dismissDialog();

        dialog = new LKSdcardDialog(this.context, this);
        dialog.setCancelable(false);

        ((LKSdcardDialog) dialog).buildView();
        dialog.show();
        ((LKSdcardDialog) dialog).setMaxProgress(maxProgress);
        ((LKSdcardDialog) dialog).setMessageTitle(this.context.getResources().getString(R.string.alert_sdcard_transfert_title));
    }

    /**
     * Dismisses only when the underlying dialog has a window and is showing; the field keeps its
     * reference, so later progress calls may still target it.
     */
    private void dismissDialog() {

        if (dialog != null) {

            if ((dialog.currentDialog != null) && (dialog.currentDialog.getWindow() != null)) {
                if (dialog.currentDialog.isShowing()) {
                    dialog.currentDialog.dismiss();
                }
            }
        }
    }

    /**
     * Returns early if a receiver already exists, so repeated missing-card dialogs never register
     * twice. Media-mount broadcasts carry a file: URI, hence the data scheme; it is registered on
     * the application object and not exported.
     */
    private void registerObserver() {

        if (this.sdcardObserver != null) {
            return;
        }

        this.sdcardObserver = new LKSdcardMountedObserver(this);

        IntentFilter filters = new IntentFilter();
        filters.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filters.addDataScheme("file");

        AppConfigurator.getInstance().registerReceiver(this.sdcardObserver, filters, Context.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterObserver() {

        if (this.sdcardObserver != null) {
            AppConfigurator.getInstance().unregisterReceiver(this.sdcardObserver);
            this.sdcardObserver = null;
        }
    }

    /**
     * cancel(true) lets the running task be interrupted; the listener always hears false here,
     * even when no task existed.
     */
    private void cancelTransfer() {

        if (transferTask != null) {
            transferTask.cancel(true);
        }
        transferTask = null;

        notifyListener(false);
    }

    private void finishTransfer(boolean isSuccess) {

        // Assigns the static field; clearing it lets a later startTransfer launch a new task.
        this.transferTask = null;

        // The stored location follows the direction last set by startTransfer only once the data
        // were copied; a failed or skipped transfer, or None, leaves it unchanged.
        if (isSuccess && this.transfertDirection == TransfertDirection.PrimaryExternaToSDCard) {
            LKUserPreferences.setLocationStorage(LKUserPreferences.LOCATION_STORAGE.EXTERNAL);
        } else if (isSuccess && this.transfertDirection == TransfertDirection.SDCardToPrimaryExternal) {
            LKUserPreferences.setLocationStorage(LKUserPreferences.LOCATION_STORAGE.INTERNAL);
        }

        notifyListener(isSuccess);
    }

    /**
     * Unregistering first means a card mounted after the outcome no longer triggers onMounted and
     * a second transfer.
     */
    private void notifyListener(boolean isSuccess) {

        this.unregisterObserver();

        this.listener.onTransferFinished(isSuccess);
    }

    /**
     * Builds a per-user path under the cache directory: with cache "/c" and user id 42 it gives
     * "/c/42/issuesCacheDownloads.json"; with nobody logged in it gives
     * "/c//issuesCacheDownloads.json".
     */
    public static String getIssuesCacheDownloadsPath() {
        UserHandlerImpl userHandler = LKExternalStorageManager.userHandler;
        if (userHandler.isLogged() && userHandler.getUser() != null && userHandler.getUser().getUserId() != null) {
            return StorageFileUtils.getCacheDirectory() + File.separator + userHandler.getUser().getUserId() + File.separator + "issuesCacheDownloads.json";
        }
        return StorageFileUtils.getCacheDirectory() + File.separator + File.separator + "issuesCacheDownloads.json";
    }

    public static String getIssuesCachePath() {
        return StorageFileUtils.getCacheDirectory() + File.separator + "issuesCache.json";
    }
    /**********************************************************************************************/
    /***					Delegations																***/
    /**********************************************************************************************/

    @Override
    public void onMounted() {

        // The reference is cleared so startTransfer does not treat an earlier task as still
        // running and does start a fresh copy.
        this.transferTask = null;
        startTransfer(this.transfertDirection);
    }

    @Override
    public void onTransferProgress(int progress) {

        // Progress is applied only while the progress dialog is the current one, not the
        // missing-card or failure dialog.
        if ((dialog != null) && (dialog instanceof LKSdcardDialog)) {
            ((LKSdcardDialog) dialog).setProgress(progress);
        }
    }

    @Override
    public void onTransferResult(boolean isSuccess) {

        // A failure waits for the user to acknowledge the failure dialog; success finishes at
        // once.
        if (!isSuccess) {
            showTransferFailedDialog();
        } else {
            finishTransfer(isSuccess);
        }
    }

    /**********************************************************************************************/
    /***					Delegations LKSdcardDialogListener										***/
    /**********************************************************************************************/

    @Override
    public void onClickCancelButton() {
        cancelTransfer();
    }

    /**
     * None ends immediately with false and leaves the remembered direction as it was.
     */
    public void startTransfer(TransfertDirection direction) {

        if (direction == TransfertDirection.None) {
            finishTransfer(false);
            return;
        }

        this.transfertDirection = direction;

        // No usable card space: the missing-card dialog waits for a mount broadcast, and the
        // listener is not told anything yet.
        if (!StorageFileUtils.hasSdcardSpace()) {
            this.showMissingCardDialog();
            return;
        }

        String src;
        String dest;

        // The source is the cache directory in both directions; only the destination changes with
        // the direction.
        if (direction == TransfertDirection.PrimaryExternaToSDCard) {
            src = StorageFileUtils.getCacheDirectory();
            dest = StorageFileUtils.getSdcardExternalPath();
        } else {
            src = StorageFileUtils.getCacheDirectory();
            dest = StorageFileUtils.getPrimaryExternalPath();
        }

        if ((src == null) || (dest == null)) {

            this.finishTransfer(false);

            return;
        }

        // Removes every occurrence of "files" from the destination, e.g.
        // "/sd/Android/data/app/files" becomes "/sd/Android/data/app/".
        dest = dest.replace("files", "");

        if (!StorageFileUtils.isFitInSpace(src, dest)) {
            this.finishTransfer(false);
            return;
        }

        // état de la tache précédente si existante
        if (this.transferTask != null && this.transferTask.getStatus() == AsyncTask.Status.RUNNING) {
            // A task still running keeps going; only the dialog's maximum is refreshed from it, so
            // no second copy starts.
            Logger.d("sdtask IS RUNNING ");
            if ((dialog != null) && (dialog instanceof LKSdcardDialog)) {
                ((LKSdcardDialog) dialog).setMaxProgress(this.transferTask.maxProgress);
            }

        } else {
            Logger.d("sdtask NOT RUNNING ");

            // Calculate the max progress value
            int progressMax = LKUtils.countFiles(src);

            // Display the dialog
            this.showTransferDialog(progressMax);

            // Start the transfer on a background thread
            this.transferTask = new SdcardTransferTask(src, dest, this.context, this);

            // The thread pool executor lets this copy run beside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            this.transferTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }
}
