package converters

import app.mapper.ArticleMapper
import co.belrovel.android.models.Article
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject

/**
 * Converts the API's articles for the legacy screens (the older news feed); the search view model
 * receives it but calls none of its conversions yet.
 */
class ArticleConverter @Inject constructor(private val articleMapper: ArticleMapper) {
    fun convert(articles: List<Article>): List<LKArticle> = articles.map { articleMapper.convertArticle(it) }
}
