package co.belrovel.android.models

/**
 * Sealed, so a when over its subclasses can be exhaustive.
 */
sealed class ArticleElement {
    /**
     * Subclasses narrow type to non-null.
     */
    abstract val type: String?
}
