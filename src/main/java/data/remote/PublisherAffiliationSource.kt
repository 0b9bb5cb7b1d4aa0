/*
 * Fetches one publication's publisher affiliation as a Flow; emissions may be null.
 */
package data.remote

import co.belrovel.android.networking.entity.PublisherAffiliationEntity
import kotlinx.coroutines.flow.Flow

interface PublisherAffiliationSource {

    fun getPublisherAffiliation(publicationId: Int): Flow<PublisherAffiliationEntity?>
}
