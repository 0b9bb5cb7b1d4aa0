/*
 * Shows a swipeable tutorial: a horizontal pager with one image, title and description page per
 * model, then a dot indicator and one button. TutorialPagerComponent owns the pager state, and the
 * current page index drives the indicator, the button label and a callback run on each page
 * change. TutorialPageComponent draws a single page and keeps no state. The preview renders the
 * pager with an empty list.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.DotsIndicatorComponent
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.theme.AppTheme
import app.uimodels.TutorialPageUIModel
import fr.dratetro.R

/**
 * Title and description have equal minLines and maxLines, so each page reserves two title lines
 * and four description lines whatever the text length. Pages stay the same height, and any extra
 * text is cut off.
 */
@Composable
fun TutorialPageComponent(tutorialPageUIModel: TutorialPageUIModel) {
    Column {
        // A null contentDescription makes screen readers skip the image. Crop fills the full width
        // and trims whatever overflows the bounds.
        Image(
            painter = painterResource(tutorialPageUIModel.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(tutorialPageUIModel.title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacings.s,
                    top = AppTheme.spacings.m,
                    end = AppTheme.spacings.s,
                    bottom = 0.dp
                ),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.extendedTypography.titleLarge,
            textAlign = TextAlign.Center,
            maxLines = 2,
            minLines = 2
        )
        Text(
            text = stringResource(tutorialPageUIModel.description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacings.s,
                    top = AppTheme.spacings.l,
                    end = AppTheme.spacings.s,
                    bottom = 0.dp
                ),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.extendedTypography.bodyLarge,
            textAlign = TextAlign.Center,
            maxLines = 4,
            minLines = 4
        )
    }
}

/**
 * onPageChanged receives (current page index, page count). onSkip receives (whether the last page
 * is shown, the label on the button).
 */
@Composable
fun TutorialPagerComponent(
    pagesList: List<TutorialPageUIModel>,
    onPageChanged: ((Int, Int) -> Unit) = { _, _ -> },
    onSkip: (Boolean, String) -> Unit = { _, _ -> }
) {
    // The page count is read from pagesList.size, so an empty list gives a pager with zero pages.
    val pagerState = rememberPagerState(initialPage = 0) { pagesList.size }
    // With 3 pages and currentPage 2, 2 + 1 == 3 makes this true. With an empty list, 0 + 1 != 0
    // keeps it false, so the skip label is shown.
    val isLastPage: Boolean = (pagerState.currentPage + 1 == pagerState.pageCount)
    val labelButton = if (isLastPage) stringResource(R.string.last_page_label) else stringResource(R.string.skip_label)

    val currentPage = pagerState.currentPage
    // Keyed on currentPage, the effect runs once on first composition for page 0 and again each
    // time currentPage changes.
    LaunchedEffect(currentPage) {
        onPageChanged(pagerState.currentPage, pagerState.pageCount)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The width cap depends on orientation. Clip comes before background so the surface color
        // follows the rounded corners.
        Box(
            modifier = Modifier
                .widthIn(max = if (isPortrait()) AppTheme.dimens.contentMaxWidthPortrait else AppTheme.dimens.contentMaxWidth)
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .background(AppTheme.colors.surface),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The pager's count comes from pagesList.size, so each index it passes is a valid
                // position in pagesList.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth()
                ) { navigationActionIndex ->
                    TutorialPageComponent(pagesList[navigationActionIndex])
                }

                // selectedIndex reads the same pagerState.currentPage, so the highlighted dot
                // follows the pager.
                DotsIndicatorComponent(
                    modifier = Modifier.padding(vertical = AppTheme.spacings.sectionSpacing),
                    totalDots = pagesList.size,
                    selectedIndex = pagerState.currentPage
                )

                // The click lambda captures isLastPage and labelButton from this composition, so
                // onSkip gets the same state and text the button is showing.
                ButtonComponent(
                    modifier = Modifier.heightIn(min = AppTheme.dimens.buttonMinHeight),
                    text = labelButton,
                    onClick = { onSkip(isLastPage, labelButton) },
                    buttonStyle = ButtonStyle.PlainButtonStyle,
                    componentSize = ComponentSize.SmallComponentSize
                )

                // This spacer keeps a sectionSpacing gap below the button inside the rounded
                // surface.
                Spacer(modifier = Modifier.height(AppTheme.spacings.sectionSpacing))
            }
        }
    }
}

/**
 * With an empty list, the pager draws no pages and the indicator gets zero dots.
 */
@Preview
@Composable
private fun PreviewTutorialPagerComponent() {
    AppTheme {
        TutorialPagerComponent(
            pagesList = emptyList()
        )
    }
}
