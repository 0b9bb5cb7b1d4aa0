/*
 * Callback interface that receives the string id of a clicked article.
 */
package co.belrovel.android.blocks.ui

interface ArticleClickListener {
    fun onArticleClicked(articleId: String)
}
