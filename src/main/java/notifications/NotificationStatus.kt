package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the system lets the app post notifications (written from its call on the older home page). */
object NotificationStatus {
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
