/*
 * Shows a Compose games list inside a fragment and turns each navigation action the list screen
 * emits into a game launch, a navigator call or the settings screen. The two navigators and the
 * analytics tracker are injected fields used only from those callbacks and from onResume. On
 * resume, a game-exit event is recorded, but only when the hosting RootActivity reports this
 * fragment as its current tab.
 */
package fr.dratetro.useCases.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.games.GamesAnalytics
import app.navigation2.NavigationAction
import app.navigation4.MainNavigator
import app.navigation4.OfferNavigator
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.games.container.GameActivity
import co.belrovel.android.features.games.list.GamesListScreen
import co.belrovel.android.features.settings.deeplinkIntent as settingsIntent
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.activity.home.RootActivity
import javax.inject.Inject

@AndroidEntryPoint
class GamesListFragment : Hilt_GamesListFragment() {

    @Inject
    lateinit var legacyNavigator: MainNavigator

    @Inject
    lateinit var offerNavigator: OfferNavigator

    @Inject
    lateinit var gamesEventsTracker: GamesAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    GamesListScreen(
                        onNavigate = { action ->
                            when (action) {
                                is NavigationAction.OpenGame -> GameActivity.launch(requireActivity(), action.game)
                                // The search action is routed to the main navigator's
                                // openOnboarding call with the hosting activity.
                                NavigationAction.OpenSearch -> legacyNavigator.openOnboarding(requireActivity())
                                NavigationAction.OpenOffer -> offerNavigator.openOffer(requireActivity(), OfferContextType.Games)
                                // The nullable context is used here, so if the fragment has
                                // detached by the time the action arrives, the settings intent is
                                // simply not started.
                                NavigationAction.OpenSettings -> context?.startActivity(settingsIntent())
                            }
                        },
                    )
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // With a host other than RootActivity, the safe cast gives null, the type check below
            // fails and nothing is tracked.
            val rootActivity = activity as? RootActivity
            val currentSelectedFragment = rootActivity?.currentFragment

            // This also fires when the fragment resumes after returning from a GameActivity
            // launched above, as long as this tab is still selected.
            if (currentSelectedFragment is GamesListFragment) {
                gamesEventsTracker.trackGameExited()
            }
        }
    }
}
