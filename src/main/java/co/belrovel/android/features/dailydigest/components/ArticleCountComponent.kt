/*
 * Shows a row with an article-count label under a short divider on its left half and, for more
 * than two articles, overlapping circular publication logos on its right. Whether onClick is
 * present decides the label's colour, text style and underline. The logo count is capped at 8 when
 * isTablet() is true in portrait and at 4 otherwise. Past the cap, the last slot shows how many
 * publications are hidden.
 */
package co.belrovel.android.features.dailydigest.components

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.dividerHeight
import co.belrovel.android.designsystem.theme.dividerWidth

import app.uimodels2.ArticleUIModel

import fr.dratetro.R

/**
 * When onClick is null the label still carries a clickable modifier, but tapping it does nothing.
 */
@Composable
fun ArticleCountComponent(
    articles: List<ArticleUIModel>,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Secondary colour and body style mark a passive label; primary colour and link style mark a
    // tappable one.
    val textColor = if (onClick == null) {
        AppTheme.colors.textSecondary
    } else {
        AppTheme.colors.textPrimary
    }
    val textStyle = if (onClick == null) {
        AppTheme.extendedTypography.body
    } else {
        AppTheme.extendedTypography.link
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        verticalAlignment = Alignment.Top,
    ) {
        // The label column takes half the row width, and the logo row fills what remains.
        Column(
            modifier = Modifier.fillMaxWidth(0.5f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(
                modifier = Modifier
                    .width(AppTheme.dimens.dividerWidth)
                    .height(AppTheme.dimens.dividerHeight)
                    .background(AppTheme.colors.surface),
            )
            // articles.size is passed as the format argument of the resource, so an empty list
            // still renders a label with a count of zero.
            TextComponent(
                text = stringResource(
                    id = R.string.daily_digest_article_count_label,
                    articles.size,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick?.invoke() },
                color = textColor,
                // Underlined only when the label is clickable
                textDecoration = if (onClick == null) null else TextDecoration.Underline,
                style = textStyle,
            )
        }
        // With one or two articles only the label is drawn and no logos appear.
        if (articles.size > 2) {
            // The negative spacing makes neighbouring logos overlap by 12dp, and the stack is
            // pushed to the end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy((-12).dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                // This holds a boolean that is true in portrait, not the orientation constant
                // itself.
                val orientation =
                    LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
                val numberOfArticlesDisplayed = if (isTablet() && orientation) {
                    8
                } else {
                    4
                }
                // Past the cap, one slot is kept free for the counter. For example, a cap of 4
                // with 6 articles takes 3 logos, and a cap of 4 with exactly 4 articles shows all
                // 4 and no counter.
                val articlesToDisplay = when {
                    articles.size > numberOfArticlesDisplayed ->
                        (articles.take(numberOfArticlesDisplayed - 1))

                    else -> articles.take(numberOfArticlesDisplayed)
                }
                articlesToDisplay.forEach {
                    CircularPublicationLogoComponent(
                        imageUrl = it.publicationLogo.orEmpty(),
                        publicationName = it.publicationName.orEmpty(),
                    )
                }
                // Continuing the example, the counter shows 6 - (4 - 1) = 3 hidden publications,
                // so at most cap slots are ever drawn.
                if (articles.size > numberOfArticlesDisplayed) {
                    CircularPublicationLogoComponent(
                        imageUrl = "",
                        nbHiddenPublications = articles.size - (numberOfArticlesDisplayed - 1),
                    )
                }
            }
        }
    }
}

/**
 * Six articles exceed the cap of 4, so the preview shows three logos and a counter of 3 unless it
 * runs as a tablet in portrait.
 */
@Preview
@Composable
private fun ArticleCountComponentPreview() {
    AppTheme {
        ArticleCountComponent(articles = listOf(
            ArticleUIModel(
                "1",
                title = "Article 1",
                publicationName = "Libération",
            ),
            ArticleUIModel(
                "2",
                title = "Article 2",
                publicationName = "Sud Ouest",
            ),
            ArticleUIModel(
                "3",
                title = "Article 3",
                publicationName = "Le Journal du Dimanche",
            ),
            ArticleUIModel(
                "4",
                title = "Article 4",
                publicationName = "Libération",
            ),
            ArticleUIModel(
                "5",
                title = "Article 5",
                publicationName = "Libération",
            ),
            ArticleUIModel(
                "6",
                title = "Article 6",
                publicationName = "Libération",
            ),
        ))
    }
}
