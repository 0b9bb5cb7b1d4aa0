package listeners;

/**
 * Receives the reader settings that LKReaderSettingsActionViewObserver relays from the settings
 * view: a new text size or background mode (already stored in LKUserPreferences), and the
 * brightness slider's position.
 */
public interface ImageBrowserListener {
    void onTextSizeChanged();

    void onColorModeChanged();

    void onBrightnessChanged(int brightness);
}
