package co.belrovel.android.blocks.domain

import app.uimodels2.ReviewFactUIModel
import app.uimodels2.ReviewUIModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.model.Review
import co.belrovel.android.uimodels.ArticlesType

/**
 * A daily digest review as its screens show it: title, summary and facts as raw strings, and its
 * articles with their bookmark state read from the favourite articles handler.
 */
fun Review.toReviewUIModel(
    favoriteArticlesHandler: FavoritesArticlesHandler,
    type: ArticlesType,
): ReviewUIModel = ReviewUIModel(
    id = id,
    title = RawStringOrStringRes.RawString(title),
    summary = RawStringOrStringRes.RawString(summary),
    facts = facts.map { ReviewFactUIModel(RawStringOrStringRes.RawString(it.text)) },
    articles = articles.map { it.toArticleItem(favoriteArticlesHandler, type, hashMapOf()) },
)
