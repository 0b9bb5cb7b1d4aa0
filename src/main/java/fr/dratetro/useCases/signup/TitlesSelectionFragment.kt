/*
 * Shows the signup titles-selection step as Compose content hosted in a fragment. It marks the
 * step in the activity-wide signup view model, builds a titles view model for onboarding in signup
 * mode and hands it to the shared titles screen. The screen's navigation events either pop this
 * fragment off the activity's back stack or start the onboarding activity. A screen-view analytics
 * event is sent each time the view is created.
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
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsTracker
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.BaseFragment
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.titles.TitlesViewModel
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreen
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import co.belrovel.android.ui.component.StepperProgressContext
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.useCases.signup.offer.createOnboardingIntent
import uievents.NavigationEvent
import javax.inject.Inject

@AndroidEntryPoint
class TitlesSelectionFragment : Hilt_TitlesSelectionFragment() {

    companion object {

        /**
         * Takes no arguments, since the step reads its state from the activity-scoped view models
         * rather than from fragment arguments.
         */
        @JvmStatic
        fun newInstance() = TitlesSelectionFragment()
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Scoped to the host activity, so other signup fragments in the same activity share this
     * instance and its stepper state.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Drops the composition when the fragment's view is destroyed, for example while it
            // sits on the back stack, and builds it again with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Runs as part of composition, so the stepper is set to this step whenever
                    // this block composes.
                    viewModel.updateStepper(StepperProgressContext.TitlesSelectionFragment)
                    // The factory lambda runs only when the current view model store has no
                    // instance yet, giving the screen its onboarding and signup contexts.
                    val titlesViewModel = hiltViewModel<TitlesViewModel, TitlesViewModel.Factory>(){
                        it.create(
                            context = TitlesSelectionScreenContext.ONBOARDING,
                            authenticationContext = AuthenticationContext.SIGNUP
                        )
                    }
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = AppTheme.extendedColors.background
                    ) {
                        TitlesSelectionScreen(
                            viewModel = titlesViewModel,
                            onNavigate = { event ->
                                when (event) {
                                    is NavigationEvent.OnBackPressed -> {
                                        // Returns to the previous fragment; the call does nothing
                                        // if the fragment is no longer attached to an activity.
                                        activity?.supportFragmentManager?.popBackStack()
                                    }
                                    is NavigationEvent.OnNext -> {
                                        // Continues in a new activity while this fragment stays on
                                        // the back stack.
                                        val intent = requireContext().createOnboardingIntent()
                                        startActivity(intent)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back from the back stack tracks the screen again.
        analytics.trackScreen(AnalyticsEvent.onboardingTitles())
    }
}
