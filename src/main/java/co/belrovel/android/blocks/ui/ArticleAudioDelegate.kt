package co.belrovel.android.blocks.ui

/**
 * The older root screen's name for [ArticleClickListener]: the blocks hand it the article whose audio to play, and
 * it sets that article in its audio player.
 */
interface ArticleAudioDelegate : ArticleClickListener {
    fun onArticleSet(articleId: String)

    override fun onArticleClicked(articleId: String) = onArticleSet(articleId)
}
