package fr.dratetro.useCases.readerSettingsActionView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fr.dratetro.R;

/**
 * Bottom sheet that hosts the reader settings view, opened with a given brightness.
 */
public class LKReaderSettingsActionViewBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private LKReaderSettingsActionView actionView;
    private int brightness;

    /**
     * The brightness is kept in the fragment arguments and applied when the dialog is set up.
     */
    public static LKReaderSettingsActionViewBottomSheetDialogFragment newInstance(int brightness) {
        LKReaderSettingsActionViewBottomSheetDialogFragment dialogFragment = new LKReaderSettingsActionViewBottomSheetDialogFragment();
        dialogFragment.brightness = brightness;
        Bundle args = new Bundle();
        args.putInt("brightness", brightness);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * setupDialog is restricted API in the library, so the lint check is suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The base setup runs first, before the content view replaces the dialog content.
        super.setupDialog(dialog, style);

        // inflate the bottom sheet layout
        View view = View.inflate(getContext(), R.layout.bottom_sheet_reader_settings, null);

        // get the settings action view from the layout
        actionView = view.findViewById(R.id.reader_settings_action_view);

        // set the initial brightness of the action view
        if (getArguments() != null) {
            brightness = getArguments().getInt("brightness", brightness);
        }
        actionView.setBrightness(brightness);

        // set the layout as the dialog content
        dialog.setContentView(view);
    }
}
