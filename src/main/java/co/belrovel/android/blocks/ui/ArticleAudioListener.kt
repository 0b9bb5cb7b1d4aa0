package co.belrovel.android.blocks.ui

/** A host that plays an article's audio when one of its screens asks (written from IssuesPagerActivity). */
interface ArticleAudioListener {
    fun onArticleAudioSelected(articleId: String)
}
