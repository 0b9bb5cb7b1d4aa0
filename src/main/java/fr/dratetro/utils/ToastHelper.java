package fr.dratetro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import fr.dratetro.application.AppConfigurator;

public class ToastHelper {

    /**
     * Last toast shown. It is only read and written inside the runnable posted to the main looper.
     */
    static Toast currentToast;

    /**
     * Shows the debug toast
     */
    public static void showDebugToast(String message) {
        if (AppConfigurator.Companion.isDebugMode()) {
            showToast(message);
        }
    }

    /**
     * Shows a long toast on the main thread, replacing the one currently shown.
     */
    public static void showToast(String message) {
        if (message == null) {
            return;
        }

        // Posted to the main looper, so showToast can be called from any thread. A pending or
        // visible previous toast is cancelled so messages replace each other instead of queueing.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // replacing current toast if necessary
                if (currentToast != null) {
                    currentToast.cancel();
                }

                Context context = AppConfigurator.getSharedApplication();
                currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                currentToast.show();
            }
        };

        Handler scanActivityHandler = new Handler(Looper.getMainLooper());
        scanActivityHandler.post(myRunnable);
    }

    /**
     * Runs on the calling thread, which therefore needs a Looper.
     */
    public static void showShortToast(String message) {
        if (message == null) {
            return;
        }

        Context context = AppConfigurator.getSharedApplication();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
