/*
 * Binds the view_reader_settings layout: a LinearLayout root with black-mode and white-mode
 * ImageViews, minus and plus ImageButtons and a SeekBar. Inflating goes through bind, which casts
 * the root and checks the five children in a fixed order. It builds the binding only when all are
 * found, and otherwise throws with the resource name of the first missing one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewReaderSettingsBinding implements ViewBinding {
    public final ImageView blackModeButton;
    public final ImageButton minusButton;
    public final ImageButton plusButton;
    public final SeekBar seekBar;
    /**
     * This is not a child view: it holds the same LinearLayout as the private root.
     */
    public final LinearLayout settingsLayout;
    private final LinearLayout rootLayout;
    public final ImageView whiteModeButton;

    private ViewReaderSettingsBinding(LinearLayout rootLayout, LinearLayout settingsLayout, ImageView blackModeButton, ImageButton minusButton, ImageButton plusButton, SeekBar seekBar, ImageView whiteModeButton) {
        this.rootLayout = rootLayout;
        this.settingsLayout = settingsLayout;
        this.blackModeButton = blackModeButton;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.seekBar = seekBar;
        this.whiteModeButton = whiteModeButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ViewReaderSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewReaderSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflater never attaches. When attachToParent is true,
        // addView below does the attaching, and viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.view_reader_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ViewReaderSettingsBinding bind(View view) {
        // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
        // before any child is checked.
        LinearLayout linearLayout = (LinearLayout) view;
        // The check order is black mode, minus, plus, seek bar, white mode. i is updated before
        // each lookup, so it names the view being sought. Example: the first four are found but
        // the white-mode button is missing, so the exception names
        // reader_settings_white_mode_button.
        int i = R.id.reader_settings_black_mode_button;
        ImageView blackModeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.reader_settings_black_mode_button);
        if (blackModeButton != null) {
            i = R.id.reader_settings_minus_button;
            ImageButton minusButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.reader_settings_minus_button);
            if (minusButton != null) {
                i = R.id.reader_settings_plus_button;
                ImageButton plusButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.reader_settings_plus_button);
                if (plusButton != null) {
                    i = R.id.reader_settings_seekbar;
                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.reader_settings_seekbar);
                    if (seekBar != null) {
                        i = R.id.reader_settings_white_mode_button;
                        ImageView whiteModeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.reader_settings_white_mode_button);
                        if (whiteModeButton != null) {
                            // linearLayout is passed twice, filling both rootLayout and
                            // settingsLayout.
                            return new ViewReaderSettingsBinding(linearLayout, linearLayout, blackModeButton, minusButton, plusButton, seekBar, whiteModeButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
