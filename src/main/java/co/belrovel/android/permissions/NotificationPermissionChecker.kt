/*
 * Reports and requests the app's notification permission. isNotificationAllowed is the shared
 * check: on Android 13 and later it reads the POST_NOTIFICATIONS runtime permission, and earlier
 * it requires notifications to be enabled and no channel to be muted. getPermissionStatus maps
 * that check plus the rationale flag to a status string. checkNotificationPermissionStatus stores
 * that string in preferences and flushes the analytics tracker whenever it differs from the stored
 * one. The two request methods either report success, launch the system prompt, or open the app's
 * notification settings screen.
 */
package co.belrovel.android.permissions

import dagger.hilt.android.qualifiers.ApplicationContext
import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.stringPreferencesKey
import co.belrovel.android.common.datastore.PreferencesStorage
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import logging.Logger

class NotificationPermissionChecker @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesStorage: PreferencesStorage,
    private val segmentTracker: AnalyticsTracker
) {

    companion object {
        /**
         * Holds the last status string written by checkNotificationPermissionStatus.
         */
        private val statusKey = stringPreferencesKey("notificationPermissionStatus")
    }

    private fun hasPostNotificationPermission(): Boolean =
        (
            androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            )

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity, starts
     * this screen.
     */
    private fun openNotificationSettings() {
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            putExtra("app_uid", context.applicationInfo.uid)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /**
     * Check device is allowed to notify and check if app is allowed to display each channel.
     */
    fun isNotificationAllowed(): Boolean {
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // From API 33 (TIRAMISU) the runtime permission alone decides, and the channel check below
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPostNotificationPermission()
        }
        return if (!notificationManager.areNotificationsEnabled()) {
            false
        } else {
            // Below API 33, notifications count as allowed only if no channel has importance NONE.
            // For example, one muted channel out of three makes this false, while an app with no
            // channels gets true.
            val systemNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            systemNotificationManager.notificationChannels.firstOrNull {
                it.importance == NotificationManager.IMPORTANCE_NONE
            } == null
        }
    }

    suspend fun checkNotificationPermissionStatus(activity: Activity?) {
        if (activity == null) return
        val currentStatus = getPermissionStatus(activity)
        val previousStatus = preferencesStorage.readFromPreferences(statusKey, TypeToken.get(String::class.java))
        // The write and the flush happen only on a change, so repeated calls with an unchanged
        // status do nothing beyond the read.
        if (currentStatus != previousStatus) {
            Logger.log.info("NotificationPermissionStatus changed from $previousStatus to $currentStatus. Segment identify triggered.")
            // Save new status to storage
            preferencesStorage.writeToPreferences(statusKey, currentStatus)
            segmentTracker.flush()
        }
    }

    /**
     * Returns null only for a null activity. If notifications are not allowed, a true rationale
     * flag gives Denied and a false one gives NotDetermined.
     */
    fun getPermissionStatus(activity: Activity?): String? {
        if (activity == null) return null
        val isAllowed = isNotificationAllowed()
        return if (isAllowed) {
            "Authorized"
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            "Denied"
        } else {
            "NotDetermined"
        }
    }

    /**
     * Request notification permission with proper callbacks
     */
    fun requestNotificationPermission(
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
        onGranted: () -> Unit,
        onSettingsOpened: () -> Unit = {}
    ) {
        val isAllowed = isNotificationAllowed()
        // An already allowed state calls onGranted first, with no prompt, whatever the API level.
        when {
            isAllowed -> {
                onGranted()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                // When a rationale would be shown, this opens settings instead of the prompt.
                // Otherwise the launcher's result callback, not this method, reports the user's
                // answer.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    onSettingsOpened()
                    openNotificationSettings()
                } else {
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            else -> {
                // Before API 33 there is no runtime prompt for notifications, so settings is the
                // only path.
                onSettingsOpened()
                openNotificationSettings()
            }
        }
    }

    /**
     * Follows the same decision as requestNotificationPermission but without callbacks. The
     * prompt's answer arrives in the activity's onRequestPermissionsResult with requestCode. The
     * gate is always the notification check, even when another permission is passed.
     */
    fun requestPermission(
        activity: Activity,
        permission: String = Manifest.permission.POST_NOTIFICATIONS,
        requestCode: Int = 1586
    ) {
        if (!isNotificationAllowed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    openNotificationSettings()
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                }
            } else {
                openNotificationSettings()
            }
        }
    }
}
