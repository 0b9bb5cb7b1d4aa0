/*
 * Pairs one page of untyped items with a token for the next page.
 */
package co.belrovel.android.models

data class PaginatedContent(
    val nextPageToken: String,
    val items: List<Any>,
)
