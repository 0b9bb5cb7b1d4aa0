package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * A spinner centred in the given area (callers give it the whole screen with a scrim behind).
 */
@Composable
fun ProgressLoader(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.extendedColors.primary)
    }
}
