/*
 * Renders one review as a pager card: a title tag, an ellipsized summary with a fixed "read
 * review" caption, and an article-count row inside a BaseReviewCard frame. ReviewCardComponent
 * passes its page index, pager state, colors and click handler straight to BaseReviewCard and
 * supplies only the card body as trailing content. A private preview renders a sample review with
 * six articles inside AppTheme.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import app.uimodels2.ArticleUIModel
import app.uimodels2.ReviewUIModel

/**
 * Holds no state of its own: every value comes from review or the theme, and taps reach the caller
 * only through onClick, which goes to BaseReviewCard rather than the body.
 */
@Composable
fun ReviewCardComponent(
    page: Int,
    pagerState: PagerState,
    review: ReviewUIModel,
    onClick: () -> Unit
) {
    // page and pagerState are forwarded unchanged with a transparent and a scrim overlay, so
    // callers must pass this card's own index in the same pager that shows it.
    BaseReviewCard(
        page = page,
        pagerState = pagerState,
        containerColor = AppTheme.extendedColors.surface,
        borderColor = AppTheme.extendedColors.outline,
        overlaySelected = Color.Transparent,
        overlayDefault = AppTheme.extendedColors.scrim,
        onClick = onClick
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.spacings.horizontal,
                    vertical = AppTheme.spacings.vertical
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.gap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tag
            TopicKeywordsTagComponent(
                text = review.title.resolve(LocalContext.current)
            )
            // Weight 1f gives this middle block whatever height is left after the tag and the
            // article count, so those two keep their natural size.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.gap),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Summary
                TextComponent(
                    text = review.summary.resolve(LocalContext.current),
                    modifier = Modifier.weight(1f, fill = false),
                    color = AppTheme.extendedColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.extendedTypography.summary,
                )
                // Read review
                TextComponent(
                    text = stringResource(R.string.read_review),
                    color = AppTheme.extendedColors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.extendedTypography.caption,
                )
            }
            ArticleCountComponent(
                articles = review.articles,
            )
        }
    }
}

@Preview
@Composable
private fun ReviewCardComponentPreview() {
    // Six sample articles, four sharing one publication name, give the count row several items
    // with repeated names.
    val articles = listOf(
        ArticleUIModel(
            id = "1",
            title = "Article 1",
            publicationName = "Libération",
        ),
        ArticleUIModel(
            id = "2",
            title = "Article 2",
            publicationName = "Sud Ouest",
        ),
        ArticleUIModel(
            id = "3",
            title = "Article 3",
            publicationName = "Le Journal du Dimanche",
        ),
        ArticleUIModel(
            id = "4",
            title = "Article 4",
            publicationName = "Libération",
        ),
        ArticleUIModel(
            id = "5",
            title = "Article 5",
            publicationName = "Libération",
        ),
        ArticleUIModel(
            id = "6",
            title = "Article 6",
            publicationName = "Libération",
        ),
    )
    // The card reads colors, spacings and typography through AppTheme, so the preview is wrapped
    // in it.
    AppTheme {
        ReviewCardComponent(
            page = 0,
            pagerState = rememberPagerState(
                initialPage = 0,
                initialPageOffsetFraction = 0.0f,
                pageCount = { 0 }),
            review = ReviewUIModel(
                id = "1",
                title = RawStringOrStringRes.RawString("Birmanie"),
                summary = RawStringOrStringRes.RawString("Une semaine de deuil national décrétée en Birmanie après le passage d’un séisme de magnitude 7,7 ce vendredi"),
                articles = articles,
                facts = emptyList()
            ),
            onClick = {}
        )
    }
}
