package fr.dratetro.activity;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.reader.model.LKReaderStyle;

/**
 * Applies the older reader's style to the screen in front (written from LKReaderSummaryActivity, its caller): the
 * status bar takes the style's background, black for the PDF reader, soft grey for the smart reader.
 */
public final class ReaderThemeManager {
    private ReaderThemeManager() {
    }

    public static void applyStyle(LKReaderStyle style) {
        Activity activity = AppConfigurator.currentActivity != null ? AppConfigurator.currentActivity.get() : null;
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        int color = style == LKReaderStyle.blackReader ? R.color.content_black : R.color.content_softGrey;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }
}
