/*
 * Shows the country-selection step of the sign-up flow as a Compose screen inside a plain fragment
 * view. The activity-scoped sign-up view model is told which stepper step is active, while a
 * separate screen view model, built for the onboarding context, drives the screen itself. The
 * screen's navigation events go back on the activity's back stack or push the next sign-up
 * fragment. Once the view exists, a screen-view analytics event is sent.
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
import app.events3.NavigationEvent
import co.belrovel.android.BaseFragment
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.profile.countries.CountriesSelectionViewModel
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreen
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreenContext
import co.belrovel.android.ui.component.StepperProgressContext
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.extensions.replaceFragment
import javax.inject.Inject

@AndroidEntryPoint
class CountriesSelectionFragment : Hilt_CountriesSelectionFragment() {

    /**
     * Hilt fills this field when the fragment attaches, so it is set by the time onViewCreated
     * uses it.
     */
    @Inject
    lateinit var trackingHandler: TrackingHandler

    /**
     * This view model is scoped to the host activity, so it is shared with the other sign-up
     * fragments and outlives this fragment being replaced.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the fragment is, so replacing or popping this step frees it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // This call sits in the composable body, so it runs on each recomposition of
                    // this scope, not only once.
                    viewModel.updateStepper(StepperProgressContext.CountriesSelectionFragment)
                    val model = hiltViewModel<CountriesSelectionViewModel, CountriesSelectionViewModel.Factory>(
                        creationCallback = { factory ->
                            factory.create(CountriesSelectionScreenContext.ONBOARDING)
                        }
                    )
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.surface,
                    ) {
                        // OnNext puts ConceptFragment in the sign-up container with addToBackStack
                        // set, so going back from that step brings this one back.
                        CountriesSelectionScreen(viewModel = model, onNavigate = {
                            when (it) {
                                is NavigationEvent.OnBackPressed -> this@CountriesSelectionFragment.activity?.supportFragmentManager?.popBackStack()
                                is NavigationEvent.OnNext -> (activity as LKSignUpActivity).replaceFragment(
                                    fragment = ConceptFragment.newInstance(),
                                    containerId = R.id.signup_container_layout,
                                    addToBackStack = true,
                                    animations = intArrayOf(
                                        R.anim.slide_right_in,
                                        R.anim.slide_left_out,
                                        R.anim.slide_left_in,
                                        R.anim.slide_right_out
                                    )
                                )
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the view is rebuilt, such as after returning here via
        // the back stack, so the screen is tracked once per view creation.
        trackingHandler.trackScreen(
            AnalyticScreens.onboardingCountrySelectionScreen,
            extraProperties = HashMap<String, Any>().apply {
                put("ActionSource", AnalyticsActionSource.onboarding.value)
            }
        )
    }

    companion object {
        /**
         * newInstance takes no arguments, so the fragment gets no argument bundle.
         */
        @JvmStatic
        fun newInstance(): CountriesSelectionFragment = CountriesSelectionFragment()
    }
}
