/*
 * Shows a screen where the user picks where files are kept: internal storage or a memory card.
 * onCreate looks up the views, sets their texts and checks for a card with
 * StorageFileUtils.hasSdcardSpace. It then fills in the free-space lines, hides the card option
 * when there is no card, and checks the radio button that matches the location saved in
 * LKUserPreferences. Clicking either radio button or its row checks it, unchecks the other and
 * calls transferStorage. transferStorage starts an LKExternalStorageManager transfer only when the
 * checked location differs from the saved one. The manager calls back onTransferFinished, which
 * closes the screen.
 */
package fr.dratetro.useCases.storageSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import fr.dratetro.R;
import fr.dratetro.manager.externalStorageManager.LKExternalStorageManager;
import fr.dratetro.utils.LKRadioGroup;
import co.belrovel.android.model.LKSizeUnitByte;
import fr.dratetro.utils.StorageFileUtils;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.LKUtils;

import ui.SelectionFeedback;

/**
 * Activity to choose the storage location
 *
 */

public class LKStorageLocationChooserActivity extends StorageSettingsBaseActivity implements LKExternalStorageManager.TransferListener {


    TextView titleView;

    TextView insertMemoryCardDescView;

    LKRadioGroup radioGroup;

    /**
     * Row, title, free-space text and radio button for internal storage. A click on the row or on
     * the button selects this option.
     */
    LinearLayout internalStorageOptionLayout;
    TextView internalStorageOptionTitle;
    TextView internalStorageFreeSpaceDesc;
    RadioButton internalStorageRadioButton;

    /**
     * Same set of views for the memory card; updateStorageInfo hides the whole row when no card
     * has space.
     */
    LinearLayout externalStorageOptionLayout;
    TextView externalStorageOptionTitle;
    TextView externalStorageFreeSpaceDesc;
    RadioButton externalStorageRadioButton;

    /**
     * Its label switches between cancel and close depending on whether a card is present; either
     * way a click only finishes the activity.
     */
    TextView closeButton;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LKStorageLocationChooserActivity.class);
        // Request code 1000 lets the calling activity recognise this screen's return in
        // onActivityResult.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_location_chooser);
        // The flag is inherited from StorageSettingsBaseActivity and is cleared right after the
        // layout is inflated.
        useDefaultBehaviour = false;
        // Must run before initTexts and updateStorageInfo, because both write into the view fields
        // that this call fills in.
        initialiseComps();
        initTexts();


        // Read once here and passed to both helpers, so the visible rows and the checked button
        // agree on whether a card exists.
        boolean hasExternalStorage = StorageFileUtils.hasSdcardSpace();
        // info storage
        updateStorageInfo(hasExternalStorage);

        selectCurrentLocation(hasExternalStorage);

        internalStorageRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are checked by hand on both sides, so exactly one stays checked
                // before the transfer decision reads them.
                internalStorageRadioButton.setChecked(true);
                externalStorageRadioButton.setChecked(false);
                SelectionFeedback.onSelected(internalStorageOptionLayout);
                onStorageChoiceChanged();
            }
        });

        externalStorageRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                externalStorageRadioButton.setChecked(true);
                internalStorageRadioButton.setChecked(false);
                SelectionFeedback.onSelected(externalStorageOptionLayout);
                onStorageChoiceChanged();
            }
        });

    }

    /**
     * Every selection, including re-selecting the current location, ends here. Nothing happens
     * unless the saved location differs.
     */
    private void onStorageChoiceChanged() {
        transferStorage();
    }

    private void selectCurrentLocation(boolean hasExternalStorage) {
        // select location
        if (hasExternalStorage) {
            // Any saved value other than INTERNAL checks the card button.
            if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL)) {
                internalStorageRadioButton.setChecked(true);
                externalStorageRadioButton.setChecked(false);
            } else {
                internalStorageRadioButton.setChecked(false);
                externalStorageRadioButton.setChecked(true);
            }
        } else {
            // Without a card, internal is checked whatever location is saved.
            internalStorageRadioButton.setChecked(true);
        }
    }


    private void initialiseComps() {
        titleView = (TextView) findViewById(R.id.storage_location_chooser_title);
        insertMemoryCardDescView = (TextView) findViewById(R.id.storage_location_chooser_insert_memory_card_desc);
        radioGroup = findViewById(R.id.storage_location_chooser_radio_group);
        internalStorageOptionLayout = findViewById(R.id.storage_location_chooser_internal_storage_option_layout);
        internalStorageOptionTitle = findViewById(R.id.storage_location_chooser_internal_storage_option_title);
        internalStorageFreeSpaceDesc = findViewById(R.id.storage_location_chooser_internal_storage_free_space_desc);
        internalStorageRadioButton = findViewById(R.id.storage_location_chooser_internal_storage_radio_button);
        externalStorageOptionLayout = findViewById(R.id.storage_location_chooser_external_storage_option_layout);
        externalStorageOptionTitle = findViewById(R.id.storage_location_chooser_external_storage_option_title);
        externalStorageFreeSpaceDesc = findViewById(R.id.storage_location_chooser_external_storage_free_space_desc);
        externalStorageRadioButton = findViewById(R.id.storage_location_chooser_external_storage_radio_button);
        closeButton = findViewById(R.id.storage_location_chooser_external_storage_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // allow to select region when on region click
        internalStorageOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internalStorageRadioButton.setChecked(true);
                externalStorageRadioButton.setChecked(false);
                onStorageChoiceChanged();
            }
        });
        externalStorageOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                externalStorageRadioButton.setChecked(true);
                internalStorageRadioButton.setChecked(false);
                onStorageChoiceChanged();
            }
        });
    }

    @Override
    protected void initTexts() {
        titleView.setText(getString(R.string.settings_location_storage_chooser_title));
        insertMemoryCardDescView.setText(getString(R.string.settings_location_storage_chooser_insert_memory_card_desc));
        internalStorageOptionTitle.setText(getString(R.string.settings_location_storage_chooser_internal_storage_option));
        externalStorageOptionTitle.setText(getString(R.string.settings_location_storage_chooser_external_storage_option));
        closeButton.setText(getString(R.string.settings_location_storage_chooser_cancel));

    }


    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Each size becomes a quantity for the plural string: a size of 1 or less gives quantity 1,
     * and a size of 3 gives quantity 2. The formatted number and its unit are passed as the format
     * arguments.
     */
    private void updateStorageInfo(boolean hasExternalStorage) {


        // Internal free space is read in both branches; the card's free space is read only when a
        // card is present.
        LKSizeUnitByte internalFreeSpace = StorageFileUtils.getPrimaryStorageSize();

        if (hasExternalStorage) {
            LKSizeUnitByte externalFreeSpace = StorageFileUtils.getSecondaryStorageSize();
            titleView.setText(getString(R.string.settings_location_storage_chooser_title));
            externalStorageOptionLayout.setVisibility(View.VISIBLE);
            insertMemoryCardDescView.setVisibility(View.GONE);
            closeButton.setText(getString(R.string.settings_location_storage_chooser_cancel));

            // inner info
            internalStorageFreeSpaceDesc.setText((getResources().getQuantityString(R.plurals.settings_manage_storage_info_size_free_title,
                    internalFreeSpace.getSize() > 1 ? 2 : 1,
                    LKUtils.formatSize(internalFreeSpace.getSize()),
                    internalFreeSpace.getUnitByte())));
            externalStorageFreeSpaceDesc.setText((getResources().getQuantityString(R.plurals.settings_manage_storage_info_size_free_title,
                    externalFreeSpace.getSize() > 1 ? 2 : 1,
                    LKUtils.formatSize(externalFreeSpace.getSize()),
                    externalFreeSpace.getUnitByte())));

        } else {
            titleView.setText(getString(R.string.settings_location_storage_chooser_no_external_storage_title));
            externalStorageOptionLayout.setVisibility(View.GONE);
            insertMemoryCardDescView.setVisibility(View.VISIBLE);
            closeButton.setText(getString(R.string.settings_location_storage_chooser_close));
            // inner info

            internalStorageFreeSpaceDesc.setText((getResources().getQuantityString(R.plurals.settings_manage_storage_info_size_free_title,
                    internalFreeSpace.getSize() > 1 ? 2 : 1,
                    LKUtils.formatSize(internalFreeSpace.getSize()),
                    internalFreeSpace.getUnitByte())));
        }

    }

    @Override
    public void onTransferFinished(boolean hasSucceeded) {
        // Closes the screen whether or not the transfer succeeded.
        finish();
    }

    /**
     * Reads the checked button, compares it with the saved location, and builds a new manager for
     * each transfer with this activity as both context and listener.
     */
    private void transferStorage() {
        if (internalStorageRadioButton.isChecked()) {
            //We want to save on internal storage
            if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.EXTERNAL)) {
                // site currently on external : transfers it
                LKExternalStorageManager calendarFilesController = new LKExternalStorageManager(this, this);
                // Moves the data from the card to primary storage when internal is chosen but the
                // saved location is external.
                calendarFilesController.startTransfer(LKExternalStorageManager.TransfertDirection.SDCardToPrimaryExternal);
            }

        } else {
            //We want to save on external card
            if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL)) {
                // site currently on internal : transfers it
                LKExternalStorageManager calendarFilesController = new LKExternalStorageManager(this, this);
                // Moves the data from primary storage to the card when the card is chosen but the
                // saved location is internal.
                calendarFilesController.startTransfer(LKExternalStorageManager.TransfertDirection.PrimaryExternaToSDCard);
            }

        }
    }
}
