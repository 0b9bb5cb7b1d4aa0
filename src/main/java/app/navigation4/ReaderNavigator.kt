/*
 * Navigation contract for opening an issue, or an article list at a starting index.
 */
package app.navigation4

import android.app.Activity
import co.belrovel.android.models.Article
import co.belrovel.android.models.Issue

interface ReaderNavigator {
    fun openIssue(activity: Activity, issue: Issue)
    fun openArticles(activity: Activity, articles: List<Article>, currentIndex: Int, properties: HashMap<String, Any>)

    /**
     * The empty companion lets extension members be called as ReaderNavigator.name.
     */
    companion object
}
