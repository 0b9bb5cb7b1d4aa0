/*
 * Closed set of states for loading issue purchase info: loading, no connection, failure with an
 * optional status code, or loaded data.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.IssuePurchaseInfo

sealed class IssuePurchaseInfoUiState {
    data class Success(val issuePurchaseInfo: IssuePurchaseInfo): IssuePurchaseInfoUiState()
    data class Error(val statusCode: Int? = null): IssuePurchaseInfoUiState()
    object NoInternet: IssuePurchaseInfoUiState()
    object Loading: IssuePurchaseInfoUiState()
}
