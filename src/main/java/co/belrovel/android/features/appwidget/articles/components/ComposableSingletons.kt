/*
 * Holds composable lambdas as singleton values for the article widget's sample article, loading
 * skeleton and error state, so callers pass the same lambda instances instead of new ones. In the
 * loading skeleton, columnLoadingContent stacks a header and article placeholders. rowTextContent
 * places textLinesContent beside a rounded image placeholder, and rowAvatarContent lays out a
 * header bar and logo. The empty lambdas are used as content for boxes that must draw nothing
 * inside.
 */
package co.belrovel.android.features.appwidget.articles.components

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider
import co.belrovel.android.designsystem.theme.AppTheme
import app.uimodels2.ArticleWidgetUIModel
import fr.dratetro.R

object ComposableSingletons {
    object ArticleWidgetComponentKt {
        /**
         * Renders ArticleWidgetComponent with fixed sample data; a new 50x50 RGB_565 bitmap is
         * created each time this lambda runs.
         */
        val articleContent: @Composable () -> Unit = {
            ArticleWidgetComponent(
                uiData = ArticleWidgetUIModel(
                    id = "id",
                    title = "Waarom Thierry Baudet niet zomaar zal verdwijnen",
                    subtitle = "subtitle niet zomaar zal verdwijnen niet zomaar zal verdwijnen",
                    image = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565),
                    tag = "Breaking news",
                    timestamp = 5.0,
                    deeplink = "deeplink/article/id"
                )
            )
        }
    }

    object LoadingWidgetComponentKt {
        val columnLoadingContentPlaceholder: @Composable () -> Unit = {
        }

        val columnLoadingContent: @Composable ColumnScope.() -> Unit = {
            LoadingHeader()
            repeat(times = 5) {
                // Five article skeletons follow the header, so the loading column always shows six
                // rows.
                LoadingArticle()
            }
        }

        val emptyContent: @Composable () -> Unit = {
        }

        /**
         * textLinesContent is read when this lambda runs, not when the object is initialized, so
         * declaring it further down does not leave it null here.
         */
        val rowTextContent: @Composable RowScope.() -> Unit = {
            Column(
                modifier = GlanceModifier
                    .defaultWeight(),
                content = textLinesContent,
            )

            Spacer(
                modifier = GlanceModifier
                    .width(AppTheme.dimensions.spacingLarge)
            )

            Box(
                modifier = GlanceModifier
                    .size(imageSize)
                    .background(ColorProvider(AppTheme.colors.imagePlaceholder))
                    .cornerRadius(AppTheme.dimensions.spacingMedium),
                content = columnLoadingContentPlaceholder,
            )
        }

        /**
         * Both the header box and the zero-height spacer take defaultWeight, so they share the
         * row's free width between them. The logo therefore keeps its fixed iconSize at the row's
         * end.
         */
        val rowAvatarContent: @Composable RowScope.() -> Unit = {
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .height(AppTheme.dimensions.headerHeight)
                    .width(HeaderBoxWidth)
                    .background(ColorProvider(AppTheme.colors.placeholder))
                    .cornerRadius(AppTheme.dimensions.spacingSmall),
                content = emptyContent,
            )

            Spacer(
                modifier = GlanceModifier
                    .height(0.dp)
                    .defaultWeight()
            )

            Image(
                provider = ImageProvider(R.drawable.header_logo),
                contentDescription = null,
                modifier = GlanceModifier
                    .size(AppTheme.dimensions.iconSize),
            )
        }

        /**
         * Draws three placeholder bars separated by spacingMedium, then spacingSmall. The first is
         * spacingLarge tall, and the second and third are textLineHeight tall with WideSize and
         * NarrowSize widths. Only the last overrides the color with the placeholder color.
         */
        val textLinesContent: @Composable ColumnScope.() -> Unit = {
            LoadingBox(
                height = AppTheme.dimensions.spacingLarge,
            )
            Spacer(
                modifier = GlanceModifier.height(AppTheme.dimensions.spacingMedium)
            )
            LoadingBox(
                height = AppTheme.dimensions.textLineHeight,
                width = WideSize,
            )
            Spacer(
                modifier = GlanceModifier.height(AppTheme.dimensions.spacingSmall)
            )
            LoadingBox(
                height = AppTheme.dimensions.textLineHeight,
                width = NarrowSize,
                color = AppTheme.colors.placeholder,
            )
        }

        /**
         * Like emptyContent, this lambda draws nothing.
         */
        val emptyBannerContent: @Composable () -> Unit = {
        }

        /**
         * A single loading article with no header, unlike columnLoadingContent.
         */
        val singlePlaceholderContent: @Composable () -> Unit = {
            LoadingArticle()
        }
    }

    object ErrorWidgetComponentKt {
        /**
         * Sample error state with fixed texts; the retry callback does nothing.
         */
        val errorContent: @Composable () -> Unit = {
            ErrorWidgetComponent(
                message = "Error message",
                retry = "Retry",
                onClickRetry = {},
            )
        }
    }
}
