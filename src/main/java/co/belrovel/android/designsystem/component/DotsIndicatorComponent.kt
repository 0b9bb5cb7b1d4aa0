/*
 * Draws a page indicator as a bottom-aligned column with one dot per position, drawing the dot at
 * selectedIndex larger and in the accent color. If totalDots is zero or negative, no dots are
 * drawn. If selectedIndex falls outside 0 until totalDots, every dot stays inactive.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun DotsIndicatorComponent(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        repeat(totalDots) { index ->

            // The selected dot is drawn bigger and highlighted
            val (color, size) = if (index == selectedIndex) {
                AppTheme.extendedColors.accent to AppTheme.dimens.dotSelectedSize
            } else {
                AppTheme.extendedColors.dotInactive to AppTheme.dimens.dotSize
            }

            // Padding comes before size, so dotSpacing adds to each dot's outer width. The rounded
            // shape comes from MaterialTheme.shapes, not AppTheme.
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacings.dotSpacing)
                    .size(size)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.extraLarge,
                    ),
            )
        }
    }
}
