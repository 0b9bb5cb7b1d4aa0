/*
 * Twelve issue type values; the enum implements java.io.Serializable, so values can be written
 * with Java object serialization.
 */
package co.belrovel.android.uimodels

import java.io.Serializable

enum class IssueType : Serializable {
    FAVORITES,
    SELECTION,
    CURRENT_READING,
    LATEST,
    CATALOG,
    MEDIA_PAGE,
    FAVORITES_AND_CURRENT,
    DOWNLOADS,
    DOWNLOADS_FOR_PUBLICATION,
    USER_LIBRARY,
    USER_LIBRARY_PUBLICATION,
    DATA_ISSUE,
}
