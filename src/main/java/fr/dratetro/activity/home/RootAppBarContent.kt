/*
 * Renders the root tabs top app bar and routes its action clicks. Title, drop shadow and actions
 * are read from State objects during composition, so changes to them recompose the bar. Search
 * opens the search activity directly, notifications are handed to the app bar view model, and menu
 * starts the intent built by the settings feature's deeplinkIntent; any other action type does
 * nothing.
 */
package fr.dratetro.activity.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import co.belrovel.android.features.root.models.RootAppBarUIState
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.ui.component.RootTabsTopAppBar
import co.belrovel.android.ui.uimodels.RootTopAppBarActionType
import fr.dratetro.useCases.searchRoot.LKSearchActivity

internal class RootAppBarContent(
    private val betaLabel: String,
    private val topBarTitle: State<String>,
    private val uiState: State<RootAppBarUIState>,
    private val activity: RootActivity,
    private val composeView: ComposeView,
) {
    @Composable
    operator fun invoke() {
        RootTabsTopAppBar(
            title = topBarTitle.value,
            badgeLabel = betaLabel,
            displayDropShadow = uiState.value.displayDropShadow,
            actions = uiState.value.actions,
            onActionClick = { actionType ->
                when (actionType) {
                    RootTopAppBarActionType.SEARCH -> {
                        LKSearchActivity.start(activity, null)
                    }

                    RootTopAppBarActionType.NOTIFICATIONS -> {
                        // Notifications is the only action passed back to the view model rather
                        // than handled here.
                        activity.appBarViewModel.onActionClicked(actionType)
                    }

                    RootTopAppBarActionType.MENU -> {
                        // The intent is started only when the compose view has a context, though
                        // the activity, not that context, launches it.
                        composeView.context?.let {
                            val intent = deeplinkIntent()
                            activity.startActivity(intent)
                        }
                    }

                    else -> {}
                }
            },
        )
    }
}
