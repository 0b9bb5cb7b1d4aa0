/*
 * Sends three kinds of POST request about library issues through the injected ApiService and turns
 * each HTTP response into a StatusResponseResult. The methods share no state and can be called in
 * any order.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.StatusResponseResult
import javax.inject.Inject
import network.ApiService

class ModifyIssuesStateRepository @Inject constructor(
    private val api: ApiService
) {

    /**
     * Removes several issues in one request by posting the whole id list to the endpoint
     * unchanged, including when it is empty.
     */
    suspend fun deleteLibraryIssues(issueIds: List<Int>): StatusResponseResult = api.postIssueIds("me/library/issues/removals", issueIds).let { response ->
        if (response.isSuccessful) {
            StatusResponseResult.Success
        } else {
            // Any status outside 200–299 becomes an Error carrying that code, e.g. 404 gives
            // Error(statusCode = 404); exceptions thrown by the call are not caught here.
            StatusResponseResult.Error(statusCode = response.code())
        }
    }

    suspend fun turnPageLibraryIssue(issueId: Int): StatusResponseResult = api.postTrigger("me/library/issues/${issueId}/pageTurn").let { response ->
        if (response.isSuccessful) {
            StatusResponseResult.Success
        } else {
            StatusResponseResult.Error(statusCode = response.code())
        }
    }

    suspend fun consumeLibraryIssue(issueId: Int): StatusResponseResult = api.postAcknowledge("me/library/issues/${issueId}/consumption").let { response ->
        if (response.isSuccessful) {
            StatusResponseResult.Success
        } else {
            StatusResponseResult.Error(statusCode = response.code())
        }
    }
}
