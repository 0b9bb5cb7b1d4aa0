package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** Keeps the last advertising info read, so it outlives the process. */
object AdvertisingInfoStore {

    private const val PREFERENCES = "AdvertisingInfo"

    fun save(context: Context, info: AdvertisingIdClient.Info) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("id", info.id)
            .putBoolean("limitAdTracking", info.isLimitAdTrackingEnabled)
            .apply()
    }
}
