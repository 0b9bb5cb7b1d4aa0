package co.belrovel.android.features.explore

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The daily digest button's icon, as ComposableSingletonsExploreScreen holds it in the Compose
 * compiler's form (its lambda-1, ExploreScreen.kt:106): decorative, so no content description.
 */
@Composable
internal fun exploreIcon() {
    Icon(
        imageVector = AppTheme.icons.dailyDigest,
        contentDescription = null,
        tint = AppTheme.extendedColors.iconTint,
    )
}
