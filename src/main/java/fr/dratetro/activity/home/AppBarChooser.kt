package fr.dratetro.activity.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import co.belrovel.android.features.root.models.RootAppBarEvent
import co.belrovel.android.features.root.models.RootAppBarUIState
import co.belrovel.android.features.root.models.RootNavEntry
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.ui.component.RootTabsTopAppBar
import co.belrovel.android.ui.uimodels.RootTopAppBarActionType

/**
 * The root screen's app bar: the home entry shows the large title, the other tabs the title. Search
 * and notifications go to [onEvent]; the menu opens the drawer when the screen has one, else the
 * settings (closing the drawer first).
 */
@Composable
fun AppBarChooser(
    uiState: RootAppBarUIState,
    title: String,
    largeTitle: String,
    betaLabel: String?,
    onEvent: (RootAppBarEvent) -> Unit,
    onNavigationEvent: (NavigationEvent) -> Unit,
    modifier: Modifier = Modifier,
    hasDrawer: Boolean,
    onCheckDrawer: (DrawerEvent) -> Unit,
    closeDrawer: () -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    // The bar keeps its own height: RootActivity's app bar view wraps its content above the tabs, and [modifier] fills
    // it, so measured against the screen's height the bar would leave the tabs no room.
    Box(Modifier.wrapContentHeight(Alignment.Top, unbounded = true).then(modifier)) {
        RootTabsTopAppBar(
            title = if (uiState.currentNavEntry == RootNavEntry.HOME) largeTitle else title,
            badgeLabel = betaLabel,
            displayDropShadow = uiState.displayDropShadow,
            actions = uiState.actions,
            onActionClick = { actionType ->
                when (actionType) {
                    RootTopAppBarActionType.SEARCH -> onEvent(RootAppBarEvent.OnSearchTap)
                    RootTopAppBarActionType.NOTIFICATIONS -> onEvent(RootAppBarEvent.OpenNotificationsBottomSheet)
                    RootTopAppBarActionType.MENU -> if (hasDrawer) {
                        onCheckDrawer(DrawerEvent.CheckDrawer)
                        view.findViewTreeMenuDrawerOwner()?.openDrawer()
                    } else {
                        closeDrawer()
                        context.startActivity(deeplinkIntent())
                    }
                    else -> {}
                }
            },
        )
    }
}
