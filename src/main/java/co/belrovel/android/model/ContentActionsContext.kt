/*
 * Tells whether a set of content actions applies to an article or to an issue.
 */
package co.belrovel.android.model

enum class ContentActionsContext {
    ARTICLE,
    ISSUE,
}
