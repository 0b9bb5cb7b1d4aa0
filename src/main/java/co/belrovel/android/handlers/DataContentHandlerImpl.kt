/*
 * Adapts the paginated content source to the data content interface, dropping null pages and
 * mapping each remaining page to the domain model.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.PaginatedContent
import data.remote.PaginatedContentSource
import entitymapper.toPaginatedContent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class DataContentHandlerImpl @Inject constructor(
    private val dataContentRepository: PaginatedContentSource
) : DataContentSource {
    override fun getDataContent(
        contentType: String,
        contentIdentifier: String,
        cacheStrategy: CacheStrategy
    ): Flow<PaginatedContent> = dataContentRepository.getPaginatedContent(contentType, contentIdentifier, cacheStrategy)
        .filterNotNull()
        .map { it.toPaginatedContent() }
}
