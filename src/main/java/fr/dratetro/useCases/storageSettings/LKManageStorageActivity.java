/*
 * Shows and manages the storage used by downloaded issues: used and free sizes with an animated
 * usage bar, a storage-location row, an automatic-management switch and a button that removes
 * downloads. Removal takes two steps. After the dialog's first button, startUnloadProgress shows a
 * toast with a cancel action and posts refreshStorageInfo on handler five seconds later.
 * refreshStorageInfo deletes completed downloads and redraws the sizes, while the toast's primary
 * action removes the posted runnable and restores the real sizes. removalPending links both paths
 * to onDestroy.
 */
package fr.dratetro.useCases.storageSettings;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import animation.ProgressAnimation;
import fr.dratetro.R;
import fr.dratetro.dialogs.DialogFragments.LKDialogFragment;
import fr.dratetro.dialogs.LKRemoveDownloadsDialg;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;
import fr.dratetro.utils.LKSizeUnitByte;
import fr.dratetro.utils.StorageFileUtils;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.LKUtils;
import fr.dratetro.views.LKToastView;
import storage.StorageManager;

public class LKManageStorageActivity extends StorageSettingsBaseActivity implements View.OnClickListener, LKDialogFragment.Listener, LKToastView.ToastClickListener {

    SwitchCompat automaticStorageSwitch;
    TextView sizeUsedTitle;
    TextView sizeFreeTitle;
    TextView freeSpaceTitle;
    TextView automaticTitle;
    TextView automaticSummary;
    TextView storagePathTitle;
    TextView storagePathType;
    Button removeDownloadsButton;
    LKToastView toastView;
    ProgressBar usedSpaceProgressBar;
    RelativeLayout storagePathLayout;
    /**
     * Carries the delayed refresh; removeCallbacksAndMessages(null) in onPrimaryClick and
     * onDestroy drops whatever is pending on it.
     */
    Handler handler = new Handler();
    // Set while a confirmed removal waits out its cancel window.
    boolean removalPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_storage_preferences);
        loading = false;

        freeSpaceTitle = (TextView) findViewById(R.id.info_space_free_title);
        storagePathLayout = (RelativeLayout) findViewById(R.id.storage_path_layout);
        storagePathLayout.setOnClickListener(this);
        usedSpaceProgressBar = (ProgressBar) findViewById(R.id.progressbar_used_space);
        automaticTitle = (TextView) findViewById(R.id.storage_automatic_title);
        automaticSummary = (TextView) findViewById(R.id.storage_automatic_sumary);
        storagePathTitle = (TextView) findViewById(R.id.storage_path_title);
        storagePathType = (TextView) findViewById(R.id.storage_path_type);
        removeDownloadsButton = (Button) findViewById(R.id.remove_downloads_button);
        removeDownloadsButton.setOnClickListener(this);
        toastView = (LKToastView) findViewById(R.id.unload_message_view);
        toastView.setOnToastClickListener(this);
        automaticStorageSwitch = (SwitchCompat) findViewById(R.id.automatic_storage_manage_switch);
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes the setting back nor starts manageStorage.
        automaticStorageSwitch.setChecked(StorageManager.getInstance().isAutomaticStorageManagementEnabled());
        automaticStorageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                StorageManager.getInstance().setAutomaticStorageManagementEnabled(isChecked);
                // Turning management on runs manageStorage at once; turning it off only stores the
                // flag.
                if (isChecked) {
                    StorageManager.getInstance().manageStorage();
                }
            }
        });
        sizeUsedTitle = (TextView) findViewById(R.id.size_used_title);
        sizeFreeTitle = (TextView) findViewById(R.id.size_free_title);
        removeDownloadsButton.setPaintFlags(removeDownloadsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        refreshViews();
    }

    private LKSizeUnitByte getStorageSizeUnit() {
        // Free space is measured on the volume holding the cache directory.
        return new LKSizeUnitByte().getSizeUnit(StorageFileUtils.getAvailableBytes(StorageFileUtils.getCacheDirectory()));
    }

    /**
     * Used as a share of used plus free: 0.5 used and 99.5 free give 0.5, raised to 1 so the bar
     * still shows; 0 used stays 0. With both at 0 the float division gives NaN, which fails the <
     * 1 test and becomes 0 when the caller casts to int.
     */
    private float calculatePercentage(float sizeUsedPerByte, float sizeFreePerByte) {
        float totalSizePerByte = sizeUsedPerByte + sizeFreePerByte;
        float percentage = (sizeUsedPerByte / totalSizePerByte) * 100;

        // keep a visible minimum for any non-zero usage
        if (percentage < 1 && percentage != 0) {
            percentage = 1;
        }
        return percentage;
    }

    private void refreshStorageInfo() {
        // Cleared first so onDestroy does not delete the same downloads a second time once this
        // has run.
        removalPending = false;
        toastView.fadeOut();
        // Read before deletion so it can be added to the free figure, e.g. 2,000,000,000 available
        // bytes plus 500,000,000 of downloads sum to 2,500,000,000; the used figure is read again
        // after deleteDownloads.
        LKSizeUnitByte storageIssuesSize = LKUtils.getTotalDownloadSize();
        IssueDownloadManager.Companion.getInstance().deleteDownloads(IssueDownloadManager.Companion.getInstance().getCompletedDownloads());
        LKSizeUnitByte storageFreeSpace = new LKSizeUnitByte();
        storageFreeSpace.getSizeUnit((getStorageSizeUnit().getSizePerByte() + storageIssuesSize.getSizePerByte()));
        updateStorageViews(LKUtils.getTotalDownloadSize(), storageFreeSpace);
    }

    private void startUnloadProgress() {
        showUnloadMessage();
        LKSizeUnitByte newStorageFreeSize = new LKSizeUnitByte();
        // Shows the result ahead of time, with a freshly constructed LKSizeUnitByte as used size,
        // while nothing has been deleted yet.
        updateStorageViews(newStorageFreeSize, getStorageSizeUnit());
        removalPending = true;
        // Deletion waits 5000 ms, the window in which the toast's primary action can still cancel
        // it.
        handler.postDelayed(new Runnable() {
            public void run() {
                refreshStorageInfo();
            }
        }, 5000);
    }

    private void showUnloadMessage() {
        // Read while the downloads still exist, so the message states the full amount about to be
        // removed.
        LKSizeUnitByte sizeUnit = LKUtils.getTotalDownloadSize();
        toastView.setTextMessage(getString(R.string.settings_manage_storage_unload_message,
                LKUtils.formatSize(sizeUnit.getSize()), sizeUnit.getUnitByte()));
        toastView.setActionButtonTextMessage(getString(R.string.common_button_cancel));
        toastView.show();
    }

    @Override
    public void onPrimaryClick(View v) {
        // Drops the pending refreshStorageInfo so nothing is deleted, then redraws the sizes as
        // they are.
        handler.removeCallbacksAndMessages(null);
        removalPending = false;
        toastView.fadeOut();
        updateStorageViews(LKUtils.getTotalDownloadSize(), getStorageSizeUnit());
    }

    /**
     * Only hides the toast; the posted removal still runs when the window ends.
     */
    @Override
    public void onSecondaryClick(View v) {
        toastView.fadeOut();
    }

    @Override
    protected void onDestroy() {
        // Removing callbacks first keeps refreshStorageInfo from touching views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // A removal the user confirmed still happens when the screen closes within the window;
        // only the view updates are left out.
        if (removalPending) {
            IssueDownloadManager.Companion.getInstance().deleteDownloads(IssueDownloadManager.Companion.getInstance().getCompletedDownloads());
        }
        super.onDestroy();
    }

    private void updateStorageViews(LKSizeUnitByte sizeUsed, LKSizeUnitByte sizeFree) {
        // Quantity 2 selects the plural string for sizes above 1 and quantity 1 otherwise, e.g.
        // 1.5 takes the plural form, 1.0 and 0.4 the singular.
        sizeUsedTitle.setText(getResources().getQuantityString(R.plurals.settings_manage_storage_info_size_used_title,
                sizeUsed.getSize() > 1 ? 2 : 1, LKUtils.formatSize(sizeUsed.getSize()), sizeUsed.getUnitByte()));
        sizeFreeTitle.setText(getResources().getQuantityString(R.plurals.settings_manage_storage_info_size_free_title,
                sizeFree.getSize() > 1 ? 2 : 1, LKUtils.formatSize(sizeFree.getSize()), sizeFree.getUnitByte()));
        // Animates over 300 ms from the bar's current value to the truncated percentage, e.g. 37.8
        // becomes 37.
        Animation progressAnimator = new ProgressAnimation(usedSpaceProgressBar, usedSpaceProgressBar.getProgress(),
                (int) calculatePercentage(sizeUsed.getSizePerByte(), sizeFree.getSizePerByte()));
        progressAnimator.setDuration(300);
        usedSpaceProgressBar.startAnimation(progressAnimator);
        if (sizeUsed.getSize() <= 0.0f) {
            removeDownloadsButton.setEnabled(false);
        } else {
            removeDownloadsButton.setEnabled(true);
        }
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();

        setTitle(getString(R.string.settings_manage_storage_title));
        freeSpaceTitle.setText(getString(R.string.settings_manage_storage_info_space_title));
        updateStorageViews(LKUtils.getTotalDownloadSize(), getStorageSizeUnit());
        automaticTitle.setText(getString(R.string.settings_manage_storage_automatic_title));
        automaticSummary.setText(getString(R.string.settings_manage_storage_automatic_title_description));
        storagePathTitle.setText(getString(R.string.settings_manage_storage_path));
        if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL)) {
            storagePathType.setText(getString(R.string.settings_manage_storage_path_type_internal));
        } else {
            storagePathType.setText(getString(R.string.settings_manage_storage_path_type_external));
        }
        removeDownloadsButton.setText(getString(R.string.settings_manage_storage_delete_title));
    }

    public String formatSize(float size) {
        // Two decimals for positive sizes and none otherwise: 1.5 gives 1.50 and 0 gives 0.
        // String.format uses the default locale, so the decimal separator follows it.
        return String.format(size > 0 ? "%.2f" : "%.0f", size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled, by resetting the path label from the stored location
        // and re-measuring the sizes; other codes are ignored.
        if (requestCode == 1000) {
            if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL)) {
                storagePathType.setText(getString(R.string.settings_location_storage_chooser_internal_storage_option));
            } else {
                storagePathType.setText(getString(R.string.settings_location_storage_chooser_external_storage_option));
            }
            updateStorageViews(LKUtils.getTotalDownloadSize(), getStorageSizeUnit());
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id: the path row opens LKStorageLocationChooserActivity, and the
        // remove button opens the confirmation dialog with the current download size.
        if (view.getId() == storagePathLayout.getId()) {
            LKStorageLocationChooserActivity.launch(this);
        } else if (view.getId() == removeDownloadsButton.getId()) {
            DialogFragment removeDownloadsDialg =
                    LKRemoveDownloadsDialg.newInstance(LKUtils.getTotalDownloadSize());
            removeDownloadsDialg.show(getFragmentManager(), "removeDownloadsDialg");
        }
    }

    @Override
    public void onCreated(DialogFragment dialogFragment) {

    }

    @Override
    public void onFirstButtonClicked(DialogFragment dialogFragment) {
        // Starts the cancellable removal rather than deleting at once.
        startUnloadProgress();
        dialogFragment.dismiss();
    }

    @Override
    public void onSecondButtonClicked(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    @Override
    public void onCancelClicked(DialogFragment dialogFragment) {

    }

    @Override
    public void onDismissed(DialogFragment dialogFragment) {

    }

}
