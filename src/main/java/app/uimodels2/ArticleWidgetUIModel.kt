/*
 * Holds one article widget's display data; only id and deeplinkUrl are non-null.
 */
package app.uimodels2

import android.graphics.Bitmap

data class ArticleWidgetUIModel(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val image: Bitmap?,
    val theme: String?,
    val readingTime: Double?,
    val deeplinkUrl: String
)
