/*
 * The strip's height defaults to the theme's bottom shadow spacing, and any Dp passed in replaces
 * it. No modifier parameter is exposed, so placement and padding come only from the parent layout,
 * and the width always fills whatever width that parent allows.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * A full-width box filled with the theme's shadow color.
 */
@Composable
fun BottomShadow(height: Dp = AppTheme.spacings.bottomShadowHeight) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(AppTheme.extendedColors.shadow)
    )
}

@Composable
@Preview
private fun BottomShadowPreview() {
    // The preview uses the default height inside AppTheme.
    AppTheme {
        BottomShadow()
    }
}
