/*
 * An image article element with the same optional fields as ArticleImage plus a type.
 */
package co.belrovel.android.models

data class ArticleImageElement(
        override val type: String,
        val url: String? = null,
        val caption: String? = null,
        val width: Int? = null,
        val height: Int? = null
): ArticleElement()
{
}
