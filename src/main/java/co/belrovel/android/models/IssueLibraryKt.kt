/*
 * Wraps an issue in an IssueLibrary, leaving every other field at its default.
 */
@file:JvmName("IssueLibraryKt")

package co.belrovel.android.models

fun Issue.toIssueLibraryFormat(): IssueLibrary {
    return IssueLibrary(
        issueId = this.id,
        issue = this
    )
}
