/*
 * Builds the content of a progress dialog linked to the storage-location preference. buildView
 * inflates the layout, binds the views, tints the indeterminate spinner, wires the cancel text to
 * LKSdcardDialogListener and fills the texts, then passes the view to the builder. The dialog
 * starts with the spinner. The first setProgress swaps it for the determinate bar and shows a
 * percentage of the maximum set by setMaxProgress.
 */
package fr.dratetro.useCases.storageSettings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.utils.LKUserPreferences;

public class LKSdcardDialog extends AlertDialogBuilder {

    private final LKSdcardDialogListener listener;
    private TextView titleText;
    private TextView messageText;
    private TextView cancelButton;
    private ProgressBar progressBar;
    private ProgressBar indeterminateProgressBar;
    private TextView transferInfoText;
    /**
     * False while the spinner is shown; setDeterminate changes visibility only on the
     * false-to-true step.
     */
    private Boolean determinate = false;
    public Context context;

    public LKSdcardDialog(Context context, LKSdcardDialogListener listener) {
        super(context, R.style.LKTheme_Dialog);
        this.context = context;
        this.listener = listener;
    }

    private View createContentView(LayoutInflater inflater) {
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.alert_sdcard_progress, null);

        titleText = (TextView) container.findViewById(R.id.alert_title);
        messageText = (TextView) container.findViewById(R.id.alert_text);

        progressBar = (ProgressBar) container.findViewById(R.id.progressBar);
        indeterminateProgressBar = (ProgressBar) container.findViewById(R.id.progressBarIndeterminate);
        transferInfoText = (TextView) container.findViewById(R.id.transfert_information);
        indeterminateProgressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(
                R.color.brand_primary), PorterDuff.Mode.SRC_IN);
        progressBar.setProgress(0);

        cancelButton = (TextView) container.findViewById(R.id.alert_sd_card_progress_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClickCancelButton();
            }
        });
        updateTexts();
        return container;
    }

    /**
     * Must run before the setters: the view fields are assigned only here, so setProgress and
     * setMaxProgress return early until then, and setMessageTitle and setDeterminate need it to
     * have run.
     */
    public AlertDialog.Builder buildView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return super.setView(createContentView(inflater));
    }

    /**
     * Sets the bar maximum and clears determinate, so the next setProgress runs the view swap in
     * setDeterminate again; the spinner is not shown again here.
     */
    public void setMaxProgress(int currentProgress) {
        if (progressBar != null) {
            determinate = false;
            progressBar.setMax(currentProgress);
        }
    }

    public void setProgress(int value) {
        if (progressBar == null)
            return;
        setDeterminate();
        int maxValue = progressBar.getMax();
        int percentage;
        // Integer percentage of the maximum, e.g. 30 of 120 gives 25 and 119 of 120 gives 99; a
        // maximum of 0 or less reports 100. value * 100 is int arithmetic and wraps above
        // 21,474,836.
        if (maxValue > 0) {
            percentage = value * 100 / maxValue;
        } else {
            percentage = 100;
        }
        // The number is placed directly before the resource text, with no separator added.
        transferInfoText.setText(percentage + context.getString(R.string.progressbar_percentage_data_transferred));

        progressBar.setProgress(value);
    }

    public void setMessageTitle(CharSequence txtMessageTitle) {
        titleText.setText(txtMessageTitle);
    }

    private void updateTexts() {
        // The message names the storage the stored location is not: the external label when the
        // preference is internal, the internal label otherwise.
        boolean isInternal = (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL));
        messageText.setText(context.getString(
                R.string.alert_sdcard_suite_au_recent_deplacement_de_vos_donnees,
                context.getString(isInternal
                        ? R.string.alert_sdcard_external_storage
                        : R.string.alert_sdcard_internal_storage)
        ));
        // Shown until the first setProgress replaces it with a percentage.
        transferInfoText.setText(context.getString(R.string.progressbar_calcul_data));
        cancelButton.setText(context.getString(R.string.settings_location_storage_chooser_cancel));
    }

    public void setDeterminate() {
        if (!determinate) {
            determinate = true;
            indeterminateProgressBar.setVisibility(ProgressBar.GONE);
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }
    }
}
