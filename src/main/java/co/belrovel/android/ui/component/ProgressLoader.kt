package co.belrovel.android.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The screens' loading indicator: a spinner of the given colour and size, centred in the area the
 * modifier gives it, over an optional background.
 */
@Composable
fun ProgressLoader(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.extendedColors.primary,
    backgroundColor: Color = Color.Transparent,
    size: Dp = AppTheme.dimens.loaderSize,
) {
    Box(modifier = modifier.background(backgroundColor), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(size), color = color)
    }
}
