/*
 * A reader-settings panel with buttons for font size and background colour mode and a brightness
 * slider. The font size and colour mode are read from and written to LKUserPreferences. After each
 * change, a static LKReaderSettingsActionViewObserver method broadcasts a notification. Every
 * constructor inflates the layout and wires the views through initViews. The font-size buttons
 * keep the size within 14 to 32 in steps of 2, and updateButtonStates greys out whichever button
 * has reached its limit.
 */
package fr.dratetro.useCases.readerSettingsActionView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.utils.LKUserPreferences;

public class LKReaderSettingsActionView extends LinearLayout {
    /**
     * Its position is only local view state: changes go out as notifications carrying the new
     * progress and are not written to preferences here.
     */
    private SeekBar brightnessSeekBar;



    private ImageView whiteModeButton;
    private ImageView blackModeButton;
    private ImageButton minusButton;
    /**
     * Called after initialisation and after every size click, so the enabled state follows the
     * stored size. For example, at 16 the minus button is enabled; one click stores 14 and then
     * disables it.
     */
    private void updateButtonStates() {
        minusButton.setEnabled(LKUserPreferences.getReaderFontSize() != 14); // Disable minus button when text size is 14

        plusButton.setEnabled(LKUserPreferences.getReaderFontSize() != 32); // Disable plus button when text size is 32
    }


            private ImageButton plusButton;

    public LKReaderSettingsActionView(Context context) {
        super(context);
        initViews();
    }

    public LKReaderSettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LKReaderSettingsActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LKReaderSettingsActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the findViewById calls that follow can find them.
        inflate(getContext(), R.layout.view_reader_settings, this);

        minusButton = findViewById(R.id.reader_settings_minus_button);
        plusButton = findViewById(R.id.reader_settings_plus_button);
            whiteModeButton = findViewById(R.id.reader_settings_white_mode_button);
            blackModeButton = findViewById(R.id.reader_settings_black_mode_button);

            // A provisional selection; updateModeSelection at the end of initViews replaces it
            // with the stored mode.
            whiteModeButton.setSelected(true);
            whiteModeButton.setOnClickListener(this::onWhiteModeClicked);
            blackModeButton.setSelected(false);
            blackModeButton.setOnClickListener(this::onBlackModeClicked);

            minusButton.setOnClickListener(this::onMinusClicked);
            plusButton.setOnClickListener(this::onPlusClicked);

        brightnessSeekBar = findViewById(R.id.reader_settings_seekbar);
        // Set before the listener is attached, so this starting value sends no brightness
        // notification.
        brightnessSeekBar.setProgress(50);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress changes made in code, such as through
                // setBrightness, are broadcast as well.
                LKReaderSettingsActionViewObserver.notifyBrightnessChanged(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The stored preference integer is used directly as an index into the enum's values array
        // to restore the saved mode.
        updateModeSelection(LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()]);
        updateButtonStates();
    }

    private void onWhiteModeClicked(View view) {
        updateModeSelection(LKArticleBranding.LKReaderBackgroundColorMode.WHITE_MODE);
        // The preference is written before the notification, and the colour-mode notification
        // carries no payload, so observers must read the new mode from preferences.
        LKUserPreferences.setReaderBackgroundColorMode(LKArticleBranding.LKReaderBackgroundColorMode.WHITE_MODE.getValue());
        LKReaderSettingsActionViewObserver.notifyColorModeChanged();
    }

    private void onBlackModeClicked(View view) {
        updateModeSelection(LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE);
        LKUserPreferences.setReaderBackgroundColorMode(LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE.getValue());
        LKReaderSettingsActionViewObserver.notifyColorModeChanged();
    }

    private void onMinusClicked(View view) {
        // The bound check and the disabled button both stop the size at 14. The button is
        // refreshed whether or not the size changed.
        if (LKUserPreferences.getReaderFontSize() > 14) {
            LKUserPreferences.setReaderFontSize(LKUserPreferences.getReaderFontSize() - 2);
            LKReaderSettingsActionViewObserver.notifyTextSizeChanged();
        }
        updateButtonStates();
    }

    private void onPlusClicked(View view) {
        if (LKUserPreferences.getReaderFontSize() < 32) {
            // One click raises the size by 2, for example from 30 to 32, after which
            // updateButtonStates disables the plus button.
            LKUserPreferences.setReaderFontSize(LKUserPreferences.getReaderFontSize() + 2);
            LKReaderSettingsActionViewObserver.notifyTextSizeChanged();
        }
        updateButtonStates();
    }

    private void updateModeSelection(LKArticleBranding.LKReaderBackgroundColorMode mode) {
            // Keeps the two buttons mutually exclusive. Any mode other than WHITE_MODE selects the
            // black button.
            if (mode == LKArticleBranding.LKReaderBackgroundColorMode.WHITE_MODE) {
            whiteModeButton.setSelected(true);
            blackModeButton.setSelected(false);
        } else {
            whiteModeButton.setSelected(false);
            blackModeButton.setSelected(true);
        }
    }

    public void setBrightness(int brightness) {
        if (brightnessSeekBar != null) {
            // -1 means no brightness was provided and resets the slider to 50. Any other value is
            // passed to the SeekBar, which limits it to its own range.
            if (brightness == -1) {
                brightnessSeekBar.setProgress(50); // Default value if not set
            } else {
                brightnessSeekBar.setProgress(brightness);
            }
        }
    }
}
