/*
 * Holds a titled set of articles; every field has a default.
 */
package co.belrovel.android.models

data class ArticlesSelection(
   val id: Int? = null,
   val title: String? = null,
   val description: String? = null,
   val articles: List<Article>? = emptyList()
)
