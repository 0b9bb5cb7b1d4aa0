/*
 * Result of loading stores: success with the store list, or an error whose status code may be
 * null.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Store

sealed class StoreResult {

    data class Error(val statusCode: Int? = null) : StoreResult()

    data class Success(val stores: List<Store>) : StoreResult()
}
