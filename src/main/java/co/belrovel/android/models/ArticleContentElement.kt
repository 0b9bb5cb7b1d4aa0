/*
 * An article element that carries a type and an editable text value.
 */
package co.belrovel.android.models

data class ArticleContentElement(
        override val type: String,
        var value: String? = null
): ArticleElement()
{
}
