/*
 * Loads favorite issues for a path from the repository's api.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.IssueEntity

internal suspend fun FavoritesPublicationsRepositoryImpl.loadFavoriteIssues(path: String): List<IssueEntity> {
    val response = api.getFavoriteIssues(path)
    // A missing response body becomes an empty list.
    return response.body() ?: emptyList()
}
