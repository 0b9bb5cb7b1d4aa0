/*
 * Builds the top bar for root tabs by turning a list of action models into icon-button composables
 * and passing them to the shared top bar component. Each model's type selects its icon, with the
 * notifications type switching between an active and an inactive bell according to its badge flag.
 * A click on an action reports that action's type through the single callback. A preview renders
 * three sample actions inside the app theme.
 */
package co.belrovel.android.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.component.TopBarNavigationButtonType
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.uimodels.RootTopAppBarActionType
import app.uimodels.RootTopAppBarActionUIModel

/**
 * Custom "root tabs" top bar:
 * - Only supports actions (no leading/navigation button).
 */
@Composable
fun RootTabsTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    badgeLabel: String? = null,
    displayDropShadow: Boolean = true,
    actions: List<RootTopAppBarActionUIModel>,
    onActionClick: (RootTopAppBarActionType) -> Unit,
) {
    // Rebuilt only when actions or onActionClick changes by equality. It yields one composable per
    // model, in the order given.
    val actionsComposables = remember(actions, onActionClick) {
        actions.map { uiModel ->
            @Composable {
                // The model's showBadge is used twice, once to pick the icon and once to draw the
                // badge dot, so a badged notifications entry shows both the active bell and a dot.
                RootTopAppBarAction(
                    icon = getIconForType(uiModel.type, uiModel.showBadge),
                    contentDescription = uiModel.contentDescription,
                    showBadge = uiModel.showBadge,
                    onClick = { onActionClick(uiModel.type) },
                )
            }
        }
    }

    // With navigationButtonType NONE the bar holds only the title, the optional badge label and
    // these actions.
    TopBarComponent(
        modifier = modifier,
        title = title,
        badgeLabel = badgeLabel,
        navigationButtonType = TopBarNavigationButtonType.NONE,
        actions = actionsComposables,
        displayDropShadow = displayDropShadow,
    )
}

/**
 * Marked composable, so it may only be called from composable code, such as the per-action lambda
 * above.
 */
@Composable
private fun getIconForType(type: RootTopAppBarActionType, showBadge: Boolean): ImageVector {
    // The when is used as a value, so it must cover every action type, and any new type has to get
    // an icon here.
    return when (type) {
        RootTopAppBarActionType.SEARCH -> AppTheme.icons.search
        // For example, NOTIFICATIONS with showBadge true yields the active bell and with false the
        // inactive one, while the other types ignore the flag.
        RootTopAppBarActionType.NOTIFICATIONS -> {
            if (showBadge) {
                AppTheme.icons.notificationBellActive
            } else {
                AppTheme.icons.notificationBellInactive
            }
        }
        RootTopAppBarActionType.MENU -> AppTheme.icons.burgerMenu
    }
}

/**
 * Sample actions for the preview, in which only the notifications entry sets showBadge.
 */
private fun getDefaultActions(): List<RootTopAppBarActionUIModel> {
    return listOf(
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.SEARCH,
            contentDescription = "Search",
        ),
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.NOTIFICATIONS,
            contentDescription = "Notifications Active",
            showBadge = true,
        ),
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.MENU,
            contentDescription = "Menu",
        ),
    )
}

@CoreFontsAllPreview
@Preview(name = "Tabs - Root TopAppBar")
@Composable
private fun RootTabsTopAppBarPreview() {
    AppTheme {
        // A no-op callback makes the preview's clicks do nothing.
        RootTabsTopAppBar(
            title = "Press",
            badgeLabel = "beta",
            actions = getDefaultActions(),
            onActionClick = {},
        )
    }
}
