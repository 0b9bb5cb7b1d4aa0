package fr.dratetro.views.article.views

import android.content.Context
import android.view.View
import callbacks.LifecycleCallbacks

/**
 * Base of the article cells: a view on the cell's context. A cell bound to ViewsLifecycleObserver
 * fits its title and preview again each time its screen starts.
 */
abstract class ArticleViewBase(context: Context) : View(context), LifecycleCallbacks {

    /** Fits the title and preview lines to the cell; cells with a fixed text area override it. */
    open fun adaptTitleAndPreviewLines() {}

    override fun onStart() {
        adaptTitleAndPreviewLines()
    }

    override fun onStop() {}
}
