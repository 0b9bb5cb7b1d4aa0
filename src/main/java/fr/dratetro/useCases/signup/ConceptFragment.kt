/*
 * Hosts the onboarding concept page of the signup flow as a Compose screen inside a fragment. It
 * shares the activity-scoped LKSignUpViewModel to set the stepper position. It maps the screen's
 * navigation actions to fragment transactions: Next swaps in the titles selection step on the back
 * stack, and Back pops the stack. A screen-view analytics event is recorded each time the
 * fragment's view is created.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.concepts.screen.conceptPageScreen
import app.actions2.ScreenAction
import dagger.hilt.android.AndroidEntryPoint
import co.belrovel.android.ui.component.StepperProgressContext
import fr.dratetro.R
import fr.dratetro.extensions.replaceFragment
import javax.inject.Inject
import app.analytics.AnalyticsTracker

@AndroidEntryPoint
class ConceptFragment : Hilt_ConceptFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): ConceptFragment {
            return ConceptFragment()
        }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Scoped to the activity, so the stepper state set here is shared with the other signup
     * fragments in the same activity.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed, for example when this fragment is replaced on the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Called from inside the composition, so it runs again whenever this content
                    // recomposes, not only once.
                    viewModel.updateStepper(StepperProgressContext.TopicFragment)
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = AppTheme.extendedColors.background,
                    ) {

                        // Only OnBackPressed and OnNext are handled; any other screen action is
                        // ignored.
                        conceptPageScreen(
                            onNavigate = { routeEvent ->
                                when (routeEvent) {
                                    is ScreenAction.OnBackPressed -> activity?.supportFragmentManager?.popBackStack()
                                    is ScreenAction.OnNext -> {
                                        (activity as? LKSignUpActivity)?.let {
                                            // Runs only when the host is an LKSignUpActivity.
                                            // Because the transaction is added to the back stack,
                                            // the next step's back action pops back to this page.
                                            replaceFragment(
                                                it,
                                                TitlesSelectionFragment.newInstance(),
                                                R.id.signup_container_layout,
                                                addToBackStack = true,
                                                animations = intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out),
                                            )
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded in onViewCreated, so returning to this page from the back stack records the
        // screen again.
        analytics.trackScreen(AnalyticsEvent.UserSubscriptionStartOnboarding)
    }
}
