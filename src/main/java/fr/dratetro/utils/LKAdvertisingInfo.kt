/*
 * Holds the device advertising info fetched from Play services and exposes its id as the label.
 * The value stays null until a fetch succeeds.
 */
package fr.dratetro.utils

import android.content.Context
import advertising.AdvertisingInfoStore
import co.belrovel.android.Labeled
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

object LKAdvertisingInfo : Labeled {

    var advertisingInfo: AdvertisingIdClient.Info? = null
        private set

    /* Labeled */

    override val label: String?
        get() = advertisingInfo?.id

    /* Public */

    suspend fun retrieveAdvertisingInfo(context: Context) {
        try {
            // The lookup blocks, so it runs on the IO dispatcher.
            val info = withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            Logger.info("Got advertising info ID: %s", info.id)
            advertisingInfo = info
            AdvertisingInfoStore.save(context, info)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
