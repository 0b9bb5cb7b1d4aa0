/*
 * Declares how an article is opened by its id from a fragment activity.
 */
package belvitia

import androidx.fragment.app.FragmentActivity

interface ArticleNavigator {
    fun openArticle(activity: FragmentActivity, articleId: String)
}
