/*
 * Hosts the onboarding personal-data step of sign-up as a Compose screen inside a fragment. It
 * uses the activity's sign-up view model to set the stepper position and builds a personal-data
 * view model in onboarding mode. The screen's navigation events either pop the back stack or move
 * on to country selection. Once the view exists, it records a screen-view analytics event.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.analytics.AnalyticsActionSource
import app.analytics.AnalyticScreens
import app.profile.events.NavigationEvent
import co.belrovel.android.BaseFragment
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.profile.personalData.PersonalDataViewModel
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreen
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreenContext
import co.belrovel.android.ui.component.StepperProgressContext
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.extensions.replaceFragment
import javax.inject.Inject

@AndroidEntryPoint
class PersonalDataFragment : Hilt_PersonalDataFragment() {

    @Inject
    lateinit var trackingHandler : TrackingHandler

    companion object {
        @JvmStatic
        fun newInstance() = PersonalDataFragment()
    }

    /**
     * Scoped to the host activity, so this fragment and the other sign-up steps share one instance
     * and one stepper state.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it survives
            // detach from the window but ends with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    // Runs during composition, so it is called again on every recomposition of
                    // this block, not just once.
                    viewModel.updateStepper(StepperProgressContext.PersonalDataFragment)
                    // The creation callback hands the assisted factory the onboarding context. The
                    // resulting view model is scoped to the nearest view-model owner, not the
                    // activity.
                    val personalDataViewModel: PersonalDataViewModel = hiltViewModel(
                        creationCallback = { factory: PersonalDataViewModel.Factory ->
                            factory.create(PersonalDataScreenContext.ONBOARDING)
                        }
                    )
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.surface,
                    ) {
                        PersonalDataScreen(personalDataViewModel) { event ->
                            when (event) {
                                is NavigationEvent.OnBackPressed -> {
                                    // Both calls are null-safe, so a back event after the fragment
                                    // is detached does nothing.
                                    activity?.supportFragmentManager?.popBackStack()
                                }
                                is NavigationEvent.OnNext -> {
                                    // Assumes the host is LKSignUpActivity; any other host makes
                                    // this cast throw a ClassCastException.
                                    val signUpActivity = activity as LKSignUpActivity
                                    signUpActivity.replaceFragment(
                                        CountriesSelectionFragment(),
                                        R.id.signup_container_layout,
                                        true,
                                        intArrayOf(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out,
                                            R.anim.slide_left_in,
                                            R.anim.slide_right_out
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tags the screen event as coming from onboarding.
        val eventData = hashMapOf<String,Any>()
        eventData["ActionSource"] = AnalyticsActionSource.onboarding.value

        // Runs on each view creation, so recreating the view logs the screen again.
        trackingHandler.trackScreen(AnalyticScreens.onboardingPersonalInformationScreen, extraProperties = eventData)
    }
}
