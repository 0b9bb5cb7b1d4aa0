/*
 * Turns the repository's flow of issue purchase info into UI states, wrapping each emitted value
 * as Success and replacing a failure with a NoInternet or generic Error state.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.IssuePurchaseInfo
import co.belrovel.android.models.result.IssuePurchaseInfoUiState
import co.belrovel.android.networking.exception.NoInternetException
import co.belrovel.android.networking.repository.IssuePurchaseInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger as AppLogger
import javax.inject.Inject

class IssuePurchaseInfoHandler @Inject constructor(
    private val issuePurchaseInfoRepository: IssuePurchaseInfoRepository
) {

    private fun IssuePurchaseInfo.toSuccessState(): IssuePurchaseInfoUiState {
        return IssuePurchaseInfoUiState.Success(this)
    }

    fun getIssuePurchaseInfo(issueId: Int, storeId: Int): Flow<IssuePurchaseInfoUiState> {
        return issuePurchaseInfoRepository.getIssuePurchaseInfo(issueId, storeId)
            .map { info -> info.toSuccessState() }
            .catch { exception ->
                AppLogger.error(exception, "Error fetching issue purchase info...")
                // Because catch comes after map, it also handles exceptions thrown while mapping;
                // after emitting the fallback state the flow completes, so no further values
                // arrive.
                when (exception) {
                    is NoInternetException -> emit(IssuePurchaseInfoUiState.NoInternet)
                    else -> emit(IssuePurchaseInfoUiState.Error())
                }
            }
    }
}
