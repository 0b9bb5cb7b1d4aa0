package fr.dratetro.fragments.reader

import androidx.lifecycle.ViewModel
import co.belrovel.android.domain.handlers.IssuesStateHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.models.IssueReading
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LKReaderViewModel @Inject constructor(
    private val readingsHandler: ReadingsHandler,
    private val issuesStateHandler: IssuesStateHandler,
    private val userHandler: UserHandler,
    private val capabilitiesHandler: IssueAccessUseCase
) : ViewModel() {

    /**
     * Both flags last as long as this view model, so each report is sent at most once per
     * instance.
     */
    private var issueSent = false
    private var consumptionReported = false

    fun reportConsumedIssue(issueId: Int, publicationId: Int, startTime: Long) {
        val now = System.currentTimeMillis()
        // Elapsed milliseconds are narrowed to Int before being turned into seconds
        val readingTime = (now - startTime).toInt() / 1000

        val isEnabled: Boolean = capabilitiesHandler(IssueAccessParams(issueId, publicationId)).getOrDefault(false)
        val offerDelay: Int? =
            userHandler.subscriptionInfo?.offer?.consumedIssueDelay

        // Without a subscription offer delay nothing is reported. The check is strict: with a
        // delay of 30, 31 s reports, exactly 30 s does not.
        offerDelay?.let { delay ->
            if (!consumptionReported && isEnabled && readingTime > delay) {
                // Set before the sync call, so later calls are ignored even if that call fails.
                consumptionReported = true
                issuesStateHandler.consumeLibraryIssueAndSynchronize(issueId)
            }
        }
    }

    /**
     * Reports the turn page of the issue only the first time it is called on this view model.
     *
     * @param issueId The issue identifier
     * @return true if the turn page was reported by this call, false otherwise.
     */
    fun openIssue(issueId: Int): Boolean {
        if (!issueSent) {
            issueSent = true
            issuesStateHandler.turnPageLibraryIssueAndSynchronize(issueId)
            return true
        }
        return false
    }

    /**
     * Saves the provided issue reading.
     */
    fun saveIssueReading(issueReading: IssueReading) {
        readingsHandler.updateReadings(issueReading)
    }
}
