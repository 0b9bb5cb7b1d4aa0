/*
 * A contract for any host that supplies the articles app widget handler.
 */
package app.widget

import co.belrovel.android.features.appwidget.articles.ArticlesAppWidgetHandler

interface ArticlesWidgetHost {

    fun getHandler(): ArticlesAppWidgetHandler
}
