/*
 * Holds one article row's display text, flags and optional callbacks, tagged with an ArticleType
 * for the adapter.
 */
package app.article

import feed.ArticleAdapter
import feed.ArticleAdapter.ArticleType

/**
 * Only type and the two actions are vars; every other field is fixed once built.
 */
class ArticleItem(
    override var type: ArticleType,
    val title: String? = null,
    val subtitle: String? = null,
    val rubric: String? = null,
    val readingTime: String? = null,
    val selected: Boolean? = null,
    val isFaceCropEnabled: Boolean = false,
    var primaryAction: (() -> Unit)? = null,
    var secondaryAction: (() -> Unit)? = null,
    val onSelected: ((Any?, Any?) -> Unit)? = null,
) : ArticleAdapter.ArticleItem(type)
