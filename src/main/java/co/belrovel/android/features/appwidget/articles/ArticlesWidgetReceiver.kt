/*
 * Binds the system app-widget receiver to the Glance ArticlesAppWidget, which renders the widget.
 */
package co.belrovel.android.features.appwidget.articles

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class ArticlesWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = glanceWidget

    /**
     * One widget instance per receiver instance, returned by the getter above.
     */
    private val glanceWidget: GlanceAppWidget = ArticlesAppWidget()
}
