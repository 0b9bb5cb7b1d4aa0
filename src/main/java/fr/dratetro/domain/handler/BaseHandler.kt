package fr.dratetro.domain.handler

import androidx.lifecycle.LiveData
import co.belrovel.android.networking.legacy.LegacyResponse
import logging.Logger

/**
 * Suppression covers the unchecked cast to LegacyResponse<Any> below, whose type argument cannot
 * be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseHandler {

    /**
     * Brackets block with state updates on the source chosen by type: ONGOING before, COMPLETED
     * with status code after. Nothing is recorded if liveData.value is null.
     */
    private suspend fun <T> call(
        type: DataSourceType,
        block: suspend () -> LegacyResponse<Any>?,
        liveData: LiveData<DataResource<T>>
    ): LegacyResponse<Any>? {

        // Useful to start emitting ONGOING
        (liveData.value)?.let { resource ->
            when (type) {
                DataSourceType.CACHE -> {
                    resource.cacheSource().updateState(CNSourceState.ONGOING)
                }

                DataSourceType.NETWORK -> {
                    resource.networkSource().updateState(CNSourceState.ONGOING)
                }
            }
        }

        // An exception thrown here propagates past the COMPLETED update.
        val rawResult: Any? = block.invoke()

        // A value of an unexpected type is logged and treated as no result
        val result = if (rawResult != null && rawResult !is LegacyResponse<*>) {
            Logger.logMessage("Could not cast %s to %s", rawResult, LegacyResponse::class)
            null
        } else {
            rawResult as LegacyResponse<Any>?
        }

        (liveData.value)?.let { resource ->
            when (type) {
                DataSourceType.CACHE -> {
                    resource.cacheSource().updateState(CNSourceState.COMPLETED)
                    // Code is null when there is no result or no status.
                    resource.cacheSource().updateCode(result?.status()?.code())
                }
                DataSourceType.NETWORK -> {
                    resource.networkSource().updateState(CNSourceState.COMPLETED)
                    resource.networkSource().updateCode(result?.status()?.code())
                }
            }
        }

        return result
    }

    private enum class DataSourceType {
        CACHE,
        NETWORK
    }
}
