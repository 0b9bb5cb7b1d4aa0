/*
 * Reads issue readings and publications as Flows, the latter possibly null, and adds or removes
 * favorite publications by a batch of integer ids through suspending calls that return a status.
 */
package data.remote

import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.entity.IssueReadingEntity
import co.belrovel.android.networking.entity.PublicationEntity
import kotlinx.coroutines.flow.Flow

interface FavoritePublicationsSource {

    fun getIssueReadings(): Flow<List<IssueReadingEntity>>

    suspend fun addFavoritePublications(favoritesPublications: List<Int>): StatusResponseResult

    suspend fun removeFavoritePublications(favoritesPublications: List<Int>): StatusResponseResult

    fun getPublications(): Flow<List<PublicationEntity>?>
}
