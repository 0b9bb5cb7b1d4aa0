/*
 * Streams review lists: it asks PaginatedContentSource for REVIEWS content under GameSource's
 * identifier with the caller's cache strategy, then converts each emission to paginated content.
 * Null emissions and null conversions are dropped. Each remaining page becomes one Result: a
 * success with its reviews, a success with an empty list for an empty page, or a failure when the
 * items are not all Reviews.
 */
package co.belrovel.android.domain.usecase

import app.repository.GameSource
import data.remote.PaginatedContentSource
import co.belrovel.android.domain.usecase.base.FlowUseCase
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Review
import co.belrovel.android.models.DataContentType
import entitymapper.toPaginatedContent
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger
import javax.inject.Inject
import kotlin.Result

class GetReviewsUseCase @Inject constructor(
    private val dataContentRepository: PaginatedContentSource,
    private val remoteConfigRepository: GameSource,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) :
    FlowUseCase<CacheStrategy, Result<List<Review>>>(
        coroutineDispatcher,
    ) {
    override fun execute(parameters: CacheStrategy): Flow<Result<List<Review>>> {
        return dataContentRepository
            .getPaginatedContent(
                DataContentType.REVIEWS.type,
                remoteConfigRepository.getIdentifier(),
                parameters,
            )
            .mapNotNull { it?.toPaginatedContent() }
            .mapNotNull {
                // The first item decides the type. For [Review, Review, Other], filtering keeps 2
                // of 3 items, which gives the "not all" failure. A non-Review first item is logged
                // and reported as unknown.
                val firstItem = it.items.firstOrNull()
                if (firstItem != null) {
                    if (firstItem is Review) {
                        val itemList = it.items.filterIsInstance<Review>()
                        if (itemList.size == it.items.size) {
                            Result.success(itemList)
                        } else {
                            Result.failure(Exception("Not all items were of type Review"))
                        }
                    } else {
                        Logger.log.d("Unknown content type returned from backend")
                        Result.failure(Exception("Unknown content type returned from backend"))
                    }
                } else {
                    // An empty page is a success, not a failure, so callers see "no reviews"
                    // rather than an error.
                    Result.success(emptyList())
                }
            }
            // Errors are logged and end the flow with a failure result
            .catch {
                Logger.log.e(it)
                emit(Result.failure<List<Review>>(it))
            }
    }
}
