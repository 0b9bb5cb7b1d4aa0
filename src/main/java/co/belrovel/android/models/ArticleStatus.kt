/*
 * Per-article read and liked flags, both false by default, with an optional id.
 */
package co.belrovel.android.models

class ArticleStatus(
        val read: Boolean = false,
        val liked: Boolean = false,
        val id: String? = null
) : java.io.Serializable
{
}
