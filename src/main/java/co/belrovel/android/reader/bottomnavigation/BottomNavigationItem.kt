package co.belrovel.android.reader.bottomnavigation

import android.content.Context
import android.view.MenuItem
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView.ArticleActionListener
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView.LKBottomNavigationAction
import fr.dratetro.R

/**
 * One action of the article reader's bottom bar: the title and icon it shows, and the listener
 * call a tap on it makes.
 */
class BottomNavigationItem(val action: LKBottomNavigationAction, context: Context) {

    val title: String = context.getString(
        when (action) {
            LKBottomNavigationAction.ActionSaveArticles -> R.string.save_label
            LKBottomNavigationAction.ActionSavedArticles -> R.string.saved_label
            LKBottomNavigationAction.ActionShowSummary -> R.string.summary
            LKBottomNavigationAction.ActionShareArticle -> R.string.share
            LKBottomNavigationAction.ActionStartAudio -> R.string.start_audio
        }
    )

    val icon: Int = when (action) {
        LKBottomNavigationAction.ActionSaveArticles -> R.drawable.save_icon
        LKBottomNavigationAction.ActionSavedArticles -> R.drawable.saved_icon
        LKBottomNavigationAction.ActionShowSummary -> R.drawable.summary_image
        LKBottomNavigationAction.ActionShareArticle -> R.drawable.share_article
        LKBottomNavigationAction.ActionStartAudio -> R.drawable.start_audio
    }

    /**
     * The listener's implementations (the smart reader and the article reader) answer the save
     * tap in onActionItemClicked, the share tap in onArticleSummaryRequested, the summary tap in
     * onArticleShareRequested and the audio tap in onArticleSaved.
     */
    fun handleClick(article: LKArticleInterface, menuItem: MenuItem, listener: ArticleActionListener) {
        when (action) {
            LKBottomNavigationAction.ActionSaveArticles,
            LKBottomNavigationAction.ActionSavedArticles -> listener.onActionItemClicked(article, menuItem)
            LKBottomNavigationAction.ActionShareArticle -> listener.onArticleSummaryRequested(article)
            LKBottomNavigationAction.ActionShowSummary -> listener.onArticleShareRequested(article)
            LKBottomNavigationAction.ActionStartAudio -> listener.onArticleSaved(article)
        }
    }
}
