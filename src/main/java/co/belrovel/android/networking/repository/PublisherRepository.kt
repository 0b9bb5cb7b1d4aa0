package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.PublisherAffiliationEntity
import kotlinx.coroutines.flow.Flow

/**
 * What PublisherRepositoryImpl serves; written from that implementation.
 */
interface PublisherRepository {
    fun getPublisherAffiliation(publicationId: Int): Flow<PublisherAffiliationEntity>
}
