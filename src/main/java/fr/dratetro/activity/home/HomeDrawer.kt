package fr.dratetro.activity.home

import android.app.Activity
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import fr.dratetro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * What the home drawer shows: sign-in and sign-up while the user is not logged in, the partner's
 * legals for a partner login.
 */
data class DrawerUiState(
    val isLogged: Boolean = false,
    val email: String? = null,
    val isPartner: Boolean = false,
)

sealed interface DrawerEvent {
    /** The drawer is about to open: its content is read again. */
    data object CheckDrawer : DrawerEvent
}

/**
 * Holds the menu drawer of a view tree: its state and the scope its animations run in.
 */
interface MenuDrawerOwner {
    val scope: CoroutineScope
    val state: DrawerState
    fun openDrawer()
    fun closeDrawer()
}

private class ViewTreeMenuDrawerOwner(override val scope: CoroutineScope) : MenuDrawerOwner {
    override val state = DrawerState(DrawerValue.Closed)
    override fun openDrawer() {
        scope.launch { state.open() }
    }

    override fun closeDrawer() {
        scope.launch { state.close() }
    }
}

/**
 * The menu drawer owner of this view's tree: the one kept on an ancestor, else one made for the
 * tree's top view, running in the lifecycle scope of the tree's owner; null out of a lifecycle's
 * tree.
 */
fun View.findViewTreeMenuDrawerOwner(): MenuDrawerOwner? {
    var view: View = this
    while (true) {
        (view.getTag(R.id.view_tree_menu_drawer_owner) as? MenuDrawerOwner)?.let { return it }
        view = view.parent as? View ?: break
    }
    val lifecycleOwner = findViewTreeLifecycleOwner() ?: return null
    val owner = ViewTreeMenuDrawerOwner(
        CoroutineScope(lifecycleOwner.lifecycleScope.coroutineContext + AndroidUiDispatcher.Main),
    )
    view.setTag(R.id.view_tree_menu_drawer_owner, owner)
    return owner
}

@Composable
fun HomeDrawer(
    scope: CoroutineScope,
    drawerState: DrawerState,
    drawerUiState: StateFlow<DrawerUiState>,
    onClose: () -> Unit,
    onEvent: (NavigationEvent) -> Unit,
    onOpenPartnerLegals: () -> Unit,
) {
    val uiState by drawerUiState.collectAsStateWithLifecycle()
    val activity = LocalContext.current as? Activity
    // Back closes the open drawer first.
    BackHandler(enabled = drawerState.isOpen) { scope.launch { drawerState.close() } }
    // Swipes reach the drawer only while it is open. Its full-screen view is hidden while the drawer
    // rests closed: ModalNavigationDrawer's full-size box keeps its (disabled) draggable's pointer
    // input node, and a Compose view takes every touch that lands on one, so the closed drawer would
    // take the screen's touches from the views below.
    val view = LocalView.current
    val closed = drawerState.currentValue == DrawerValue.Closed && drawerState.targetValue == DrawerValue.Closed
    SideEffect { view.visibility = if (closed) View.INVISIBLE else View.VISIBLE }
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        drawerContent = {
            ModalDrawerSheet {
                Spacer(Modifier.height(16.dp))
                uiState.email?.let { Text(it, Modifier.padding(horizontal = 28.dp, vertical = 8.dp)) }
                if (!uiState.isLogged && activity != null) {
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.sign_in_title)) },
                        selected = false,
                        onClick = {
                            onClose()
                            onEvent(NavigationEvent.NavigateToSignIn(activity))
                        },
                    )
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.sign_up_title)) },
                        selected = false,
                        onClick = {
                            onClose()
                            onEvent(NavigationEvent.NavigateToSignUp(activity))
                        },
                    )
                }
                if (uiState.isPartner) {
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.settings_privacy_and_legal_title)) },
                        selected = false,
                        onClick = {
                            onClose()
                            onOpenPartnerLegals()
                        },
                    )
                }
            }
        },
        content = {},
    )
}
