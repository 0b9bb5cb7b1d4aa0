/*
 * Describes fetching AppConfig for the UI: loading, loaded, failed with an optional status code,
 * or offline.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.AppConfig

sealed class AppConfigUiState {

    object Loading: AppConfigUiState()
    data class Success(val appConfig: AppConfig) : AppConfigUiState()
    data class Error(val statusCode: Int? = null): AppConfigUiState()
    object NoInternet: AppConfigUiState()
}
