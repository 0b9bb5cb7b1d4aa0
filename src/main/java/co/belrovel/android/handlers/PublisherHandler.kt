/*
 * Turns an optional publisher id into a flow of publisher affiliations, yielding null when the id
 * is missing or the lookup fails.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.PublisherAffiliation
import data.remote.PublisherAffiliationSource
import entitymapper.toPublisherAffiliation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.Logger
import javax.inject.Inject

class PublisherHandler @Inject constructor(private val publisherRepository: PublisherAffiliationSource) {

    fun fetchPublisherAffiliation(publisherId: Int?): Flow<PublisherAffiliation?> =
        if (publisherId != null) {
            publisherRepository.getPublisherAffiliation(publisherId)
                .catch { e ->
                    Logger.error(e, "Publisher affiliation not found...")
                    // This null still passes through the map below, whose safe call turns it into
                    // a null affiliation.
                    emit(null)
                }.map { publisherEntity ->
                    publisherEntity?.toPublisherAffiliation()
                }
        } else {
            // Without an id, the repository is never queried.
            flow {
                emit(null)
            }
        }
}
