package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.IssueEntity

internal suspend fun FavoritesPublicationRepository.loadFavoriteIssues(path: String): List<IssueEntity> {
    // A null body gives an empty list instead of an error.
    val response = service.fetchIssues(path)
    return response.body() ?: emptyList()
}
