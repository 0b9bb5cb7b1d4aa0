package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Uses the same canScrollForward check as NextReviewAction, so the tint matches when the action fires. A null
 * contentDescription makes the icon decorative for accessibility.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class NextReviewIcon(
    private val pagerState: PagerState
) {
    // Tinted as selected only while the pager can still move forward.
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = AppTheme.icons.arrowForward,
            contentDescription = null,
            tint = if (pagerState.canScrollForward) {
                AppTheme.extendedColors.iconTintSelected
            } else {
                AppTheme.extendedColors.iconTintUnselected
            }
        )
    }
}
