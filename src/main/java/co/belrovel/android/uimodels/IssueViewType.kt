/*
 * Three issue view type values, with DEFAULT among them.
 */
package co.belrovel.android.uimodels

enum class IssueViewType {
    DEFAULT,
    HOMEPAGE,
    LATEST_FROM_PUBLICATION,
}
