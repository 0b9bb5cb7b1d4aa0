/*
 * Ties a page id and type name to a skeleton id; only pageTypeId may be absent.
 */
package co.belrovel.android.models

data class PageTemplate(
    val id: Int,
    val pageType: String,
    val pageTypeId: Int? = null,
    val skeletonId: Int
)
