/*
 * Draws one top bar action as an icon button of theme size, wrapped in a badged box that pads the
 * caller's modifier horizontally. A badge dot appears only when showBadge is true. The icon does
 * not change with that flag, so callers must pick the matching icon themselves. A preview lays
 * three actions side by side.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Icon button used as a root tabs top bar action, with an optional badge.
 */
@Composable
fun RootTopAppBarAction(
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    // BadgedBox places the badge over the top-end corner of its content, and the theme padding is
    // appended after whatever the caller's modifier already holds.
    BadgedBox(
        badge = {
            if (showBadge) {
                // A Badge with no content draws a small dot, and only its content color is themed
                // here.
                Badge(
                    contentColor = AppTheme.extendedColors.badgeContent,
                )
            }
        },
        modifier = modifier.padding(horizontal = AppTheme.spacings.actionHorizontal),
    ) {
        // The size from the theme replaces the button's default size, and clicks go straight to
        // onClick.
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(AppTheme.dimens.iconButtonSize),
        ) {
            // Accessibility services read contentDescription aloud, so each action needs its own
            // text.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
            )
        }
    }
}

@CoreFontsAllPreview
@Preview(name = "Component - RootTopAppBar Action")
@Composable
private fun RootTopAppBarActionPreview() {
    AppTheme {
        Row {
            RootTopAppBarAction(
                icon = AppTheme.icons.search,
                contentDescription = "Search",
                onClick = {},
            )
            // The active bell is paired with showBadge true, the same combination that
            // getIconForType produces for a badged notifications action.
            RootTopAppBarAction(
                icon = AppTheme.icons.notificationBellActive,
                contentDescription = "Notifications Active",
                showBadge = true,
                onClick = {},
            )
            RootTopAppBarAction(
                icon = AppTheme.icons.burgerMenu,
                contentDescription = "Menu",
                onClick = {},
            )
        }
    }
}
