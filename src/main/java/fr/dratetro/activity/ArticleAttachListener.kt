/*
 * Waits for a view to attach to a window, then opens the article identified by the deep link's
 * feed hash and formatted URL.
 */
package fr.dratetro.activity

import android.view.View
import fr.dratetro.model.LKDeepLink
import fr.dratetro.model.article.LKArticle

class ArticleAttachListener(
    private val attachedView: View,
    private val link: LKDeepLink,
    private val activity: LKRootActivity
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Unregisters first so later attaches don't reopen it.
        attachedView.removeOnAttachStateChangeListener(this)
        val articleIdentifier = LKArticle(
            link.feedHashCode,
            link.articleFormattedUrl
        ).identifier
        activity.openArticle(articleIdentifier!!)
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
