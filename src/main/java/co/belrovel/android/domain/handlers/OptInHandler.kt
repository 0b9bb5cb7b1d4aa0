package co.belrovel.android.domain.handlers

import co.belrovel.android.models.OptInType
import kotlinx.coroutines.flow.StateFlow

/**
 * Opt-in values and consent are two separate StateFlows, so a caller that needs both must collect
 * both.
 */
interface OptInHandler {
    fun observeOptIn(): StateFlow<Boolean>

    suspend fun refreshOptIns()

    suspend fun fetchOptIns()

    suspend fun saveOptIns()

    suspend fun syncOptIns(haveOptinsChanged: Boolean)

    fun hasOptIns(): Boolean

    fun setOptIn(
        key: String,
        value: Boolean,
        optInType: OptInType
    )

    fun observeConsent(): StateFlow<Boolean>

    /** Whether the system lets the app post notifications, as the screens read it on resume. */
    suspend fun setSystemNotificationEnabled(enabled: Boolean)
}
