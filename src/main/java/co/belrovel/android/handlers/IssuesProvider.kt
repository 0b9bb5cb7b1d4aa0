package co.belrovel.android.handlers

import co.belrovel.android.models.Issue
import kotlinx.coroutines.flow.SharedFlow

/** A source of issues (the reading history's unfinished issues) that tells when its readings change. */
interface IssuesProvider {
    fun getIssues(): List<Issue>

    fun observeReadings(): SharedFlow<Unit>
}
