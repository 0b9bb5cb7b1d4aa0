/*
 * Draws a fixed-size round icon button styled entirely from AppTheme dimensions and extended
 * colors, and previews three of them in a column. The button is a Box whose modifier chain draws
 * the circle and handles the click, with the icon placed inside it. Callers supply only the icon,
 * an optional content description and the click action.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The button's size, border width, icon size and all three colors come from AppTheme, so callers
 * cannot change its look. The description defaults to an empty string, not null, and is passed
 * unchanged to the icon.
 */
@Composable
fun ButtonRoundComponent(
    icon: ImageVector,
    contentDescription: String? = "",
    onClick: () -> Unit,
) {
    // Order matters here: size fixes the bounds first. The clip comes before background and
    // clickable, so both the fill and the click ripple stay inside the circle. The border draws
    // its own CircleShape.
    Box(
        modifier = Modifier
            .size(AppTheme.dimens.buttonRoundSize)
            .clip(CircleShape)
            .background(color = AppTheme.extendedColors.buttonRoundBackground)
            .border(
                width = AppTheme.dimens.borderWidth,
                color = AppTheme.extendedColors.buttonRoundBorder,
                shape = CircleShape,
            )
            .clickable(onClick = onClick),
    ) {
        // The icon is always tinted with the accent color, whatever colors the supplied vector
        // has.
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(AppTheme.dimens.iconSize),
            tint = AppTheme.extendedColors.accent,
        )
    }
}

// region Previews

@Composable
@Preview
private fun ButtonsFromDesignSystem() {
    // The theme wrapper is needed because every dimension and color read below comes from
    // AppTheme.
    AppTheme("belrovel") {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.spacings.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The trailing lambda binds to onClick because it is the last parameter, while
            // contentDescription keeps its default.
            ButtonRoundComponent(icon = Icons.Default.Info) { }

            ButtonRoundComponent(icon = Icons.Default.Lock) { }

            ButtonRoundComponent(icon = Icons.Default.Home) { }
        }
    }
}

// endregion Previews
