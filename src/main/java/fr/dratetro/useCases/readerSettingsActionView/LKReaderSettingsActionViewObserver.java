package fr.dratetro.useCases.readerSettingsActionView;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import listeners.ImageBrowserListener;

/**
 * Observer of the reader settings notifications.
 */
public class LKReaderSettingsActionViewObserver extends LKManagerObserver {

    /**
     * A weak reference does not keep the listener alive. Once the listener is collected,
     * notifications are ignored.
     */
    private final WeakReference<ImageBrowserListener> listener;

    // Constructor

    /**
     * Creates an observer that forwards the reader settings notifications to the listener.
     *
     * @param listener A listener of the reader settings events.
     */
    public LKReaderSettingsActionViewObserver(ImageBrowserListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    // Info about the notifications

    /**
     * Notify the observers that the reader background color mode changed.
     */
    public static void notifyColorModeChanged() {
        // A throwaway observer used only to send. Its empty reference means it handles nothing
        // itself.
        LKReaderSettingsActionViewObserver recipient = new LKReaderSettingsActionViewObserver(null);
        recipient.sendNotification("LKNotificationSetupReaderBackgroundColorMode", null, null);
    }



    /**
     * Notify the observers that the reader brightness changed.
     */
    public static void notifyBrightnessChanged(int brightness) {
        LKReaderSettingsActionViewObserver recipient = new LKReaderSettingsActionViewObserver(null);
        // The brightness is boxed to an Integer, which is Serializable, and sent as the
        // attachment.
        recipient.sendNotification("LKNotificationSetupReaderBrightness", brightness, null);
    }

    /**
     * Notify the observers that the reader text size changed.
     */
    public static void notifyTextSizeChanged() {
        LKReaderSettingsActionViewObserver recipient = new LKReaderSettingsActionViewObserver(null);
        recipient.sendNotification("LKNotificationSetupReaderTextSize", null, null);
    }

    // LKManagerObserver method

    @Override
    public void onNotification(String notification, Serializable attachment, LKNetworkError error) {
        // Skips the notification when no listener was given or the listener has been collected.
        if (this.listener != null && this.listener.get() != null) {
            // Names are matched ignoring case and must match the strings used by the notify
            // methods.
            if (notification.equalsIgnoreCase("LKNotificationSetupReaderTextSize")) {
                this.listener.get().onTextSizeChanged();
            } else if (notification.equalsIgnoreCase("LKNotificationSetupReaderBackgroundColorMode")) {
                this.listener.get().onColorModeChanged();
            } else if (notification.equalsIgnoreCase("LKNotificationSetupReaderBrightness")) {
                // The attachment must be an Integer. A null attachment throws NullPointerException
                // when unboxed.
                int brightness = (Integer) attachment;
                this.listener.get().onBrightnessChanged(brightness);

            }

        }
    }

}
