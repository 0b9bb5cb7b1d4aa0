/*
 * Draws one article row in a Glance widget, with title text on the left, theme and reading time
 * below it, and an optional cropped image on the right. Tapping anywhere on the row runs
 * OpenArticleAction with the article's deeplink URL. That action reads the URL back under the same
 * "deeplink" key.
 */
package co.belrovel.android.features.appwidget.articles.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.glance.GlanceComposable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme
import co.belrovel.android.features.appwidget.articles.actions.OpenArticleAction
import fr.dratetro.R
import app.uimodels2.ArticleWidgetUIModel

@GlanceComposable
@Composable
fun ArticleWidgetComponent(modifier: GlanceModifier = GlanceModifier, article: ArticleWidgetUIModel) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.extendedColors.widgetBackground)
            .clickable(
                actionRunCallback<OpenArticleAction>(
                    actionParametersOf(
                        ActionParameters.Key<String>("deeplink") to article.deeplinkUrl,
                    ),
                ),
            )
            .padding(
                horizontal = AppTheme.spacings.horizontalPadding,
                vertical = AppTheme.spacings.verticalPadding,
            ),
    ) {
        // defaultWeight gives the text column whatever width the fixed-size image leaves, and the
        // end padding keeps the text away from the image.
        Column(modifier = GlanceModifier.defaultWeight().padding(end = AppTheme.spacings.horizontalPadding)) {
            Text(
                modifier = GlanceModifier.height(imageSize),
                text = "${
                    article.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) } ?: ""}${
                    article.subtitle?.takeIf { it.isNotEmpty() }
                        ?.run { " : $this" } ?: ""
                }",
                maxLines = 3,
                style = AppTheme.extendedGlanceTypography.titleSmallBold.copy(
                    color = ColorProvider(AppTheme.extendedColors.textPrimary),
                ),
            )
            Row {
                // The " • " separator is added only when a reading time follows, so a lone theme
                // shows no trailing dot.
                article.theme?.run {
                    Text(
                        text = "$this${
                            article.readingTime?.let {
                                " • "
                            } ?: ""
                        }",
                        style = AppTheme.extendedGlanceTypography.captionBold.copy(
                            color = ColorProvider(AppTheme.extendedColors.textSecondary),
                        ),
                    )
                }
                article.readingTime?.let {
                    Text(
                        text = context.getString(R.string.reading_time_format, it.toInt()),
                        style = AppTheme.extendedGlanceTypography.captionBold.copy(
                            color = ColorProvider(AppTheme.extendedColors.textSecondary),
                        ),
                    )
                }
            }
        }

        // With no image the column's weight takes the freed width.
        article.image?.let { image ->
            Image(
                provider = ImageProvider(image),
                contentDescription = null,
                modifier = GlanceModifier.cornerRadius(AppTheme.spacings.small).size(imageSize),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

private val imageSize = 56.dp

@Composable
fun ArticleWidgetComponentPreview() =
    AppWidgetGlanceTheme {
        // The preview leaves the image null, so only the text layout is shown.
        ArticleWidgetComponent(
            article = ArticleWidgetUIModel(
                id = "id",
                deeplinkUrl = "https://articles.example/1",
                image = null,
                readingTime = 5.0,
                subtitle = "Subtitle",
                theme = "Theme",
                title = "Title",
            ),
        )
    }
