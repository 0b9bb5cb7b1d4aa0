/*
 * Fetches favorite issues from the given path and returns an empty list when the response body is
 * null.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.networking.entity.IssueEntity

suspend fun fetchFavoriteIssues(api: ApiService, path: String): List<IssueEntity> { val response = api.getFavoriteIssues(path)
        return response.body() ?: emptyList()  }
