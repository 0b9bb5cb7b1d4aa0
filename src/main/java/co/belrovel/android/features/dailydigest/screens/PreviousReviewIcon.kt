package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Uses the same canScrollBackward check as PreviousReviewAction, so the tint matches when the action fires. A
 * null contentDescription makes the icon decorative for accessibility.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class PreviousReviewIcon(
    private val pagerState: PagerState
) {
    // Tinted as selected only while the pager can still move back.
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = AppTheme.icons.back,
            contentDescription = null,
            tint = if (pagerState.canScrollBackward) {
                AppTheme.extendedColors.iconTintSelected
            } else {
                AppTheme.extendedColors.iconTintUnselected
            }
        )
    }
}
