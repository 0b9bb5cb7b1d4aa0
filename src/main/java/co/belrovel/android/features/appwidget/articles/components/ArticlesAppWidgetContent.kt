/*
 * Renders the body of a Glance app widget for a list of articles, with the layout chosen from the
 * widget state. The loading and error states both show a loading placeholder, and the error state
 * adds a message and a retry action stacked on top. The loaded state shows a header row above a
 * lazily built article list. Colors, spacing, typography and the header icon come from the app
 * theme and resources.
 */
package co.belrovel.android.features.appwidget.articles.components

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider

import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.appwidget.articles.ArticlesWidgetState

import fr.dratetro.R
import app.uimodels2.ArticleWidgetUIModel

@Composable
fun ArticlesAppWidgetContent(
    title: String,
    errorMessageText: String,
    retryButtonText: String,
    uiState: ArticlesWidgetState,
    onRetryClick: () -> Unit = {},
) {
    // A Box stacks its children, which is what lets the error component appear over the loading
    // placeholder.
    Box(
        modifier = GlanceModifier
            .background(AppTheme.extendedColors.widgetBackground)
            .padding(vertical = AppTheme.spacings.verticalSpacing),
    ) {
        // Any state not matched below falls to the empty else branch, leaving only the padded
        // background.
        when (uiState) {
            ArticlesWidgetState.LoadingState,
            ArticlesWidgetState.ErrorState,
            -> {
                // This is emitted before the error component so that, inside the Box, the error
                // content is drawn above it.
                LoadingWidgetComponent()
                // The error overlay is drawn on top of the loading placeholder
                if (uiState is ArticlesWidgetState.ErrorState) {
                    ErrorWidgetComponent(
                        errorMessageText = errorMessageText,
                        retryButtonText = retryButtonText,
                        onRetry = onRetryClick,
                    )
                }
            }

            is ArticlesWidgetState.LoadedState -> {
                Column {
                    Header(title)
                    ArticleList(articles = uiState.articles)
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun Header(title: String) = Row(
    modifier = GlanceModifier
        .fillMaxWidth()
        .padding(
            horizontal = AppTheme.spacings.horizontalSpacing,
            vertical = AppTheme.spacings.verticalSpacing,
        ),
    verticalAlignment = Alignment.Vertical.CenterVertically,
) {
    // defaultWeight makes the title take all leftover width, which pushes the spacer and icon to
    // the trailing edge.
    Text(
        modifier = GlanceModifier.defaultWeight(),
        text = title,
        style = AppTheme.extendedGlanceTypography.titleMedium.copy(
            color = ColorProvider(AppTheme.extendedColors.headerText),
        ),
    )
    Spacer(
        modifier = GlanceModifier.width(AppTheme.spacings.horizontalSpacing),
    )
    // With a null contentDescription the icon is treated as decorative.
    Image(
        provider = ImageProvider(R.drawable.ic_widget_header),
        contentDescription = null,
        modifier = GlanceModifier
            .size(AppTheme.dimens.iconSize),
    )
}

@Composable
private fun ArticleList(articles: List<ArticleWidgetUIModel>) = LazyColumn {
    // This builds one full-width component per article; an empty list leaves only the header
    // visible.
    items(items = articles) { article ->
        ArticleWidgetComponent(
            modifier = GlanceModifier
                .fillMaxWidth()
                .wrapContentHeight(),
            article = article,
        )
    }
}
