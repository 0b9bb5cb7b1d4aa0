/*
 * Sealed base for article elements; Serializable, so elements can be serialized.
 */
package co.belrovel.android.models

sealed class ArticleElement : java.io.Serializable {
    abstract val type: String?
}
