package fr.dratetro.domain.model.result

import co.belrovel.android.models.CNStore

/**
 * Result of a store-list fetch; callers branch on Success or Error.
 */
sealed class StoreResult {
    /** Successfully fetched the list of stores. */
    data class Success(val stores: List<CNStore>) : StoreResult()

    /** Failed to fetch the list of stores. [statusCode] is optional. */
    data class Error(val statusCode: Int? = null) : StoreResult()
}
