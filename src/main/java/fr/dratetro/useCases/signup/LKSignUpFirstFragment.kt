/*
 * Shows the first sign-up screen, which offers Google, email and partner sign-in and sends the
 * user to the next fragment in the LKSignUpActivity container. onCreateView inflates the binding,
 * then sets up click listeners, the Compose bottom bar, the HTML policy text and the view-model
 * observers, and finally tracks the screen. The view model belongs to the activity, so events it
 * emits (no internet, error, opt-in needed, login type) drive dialogs and navigation here. Each
 * navigation call casts the activity to LKSignUpActivity, so this fragment only works when hosted
 * by that activity.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.StepperProgressContext
import fr.dratetro.R
import fr.dratetro.databinding.SignupFirstFragmentBinding
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.useCases.signinPartner.CNSigninPartnerFragment
import kotlinx.coroutines.launch
import delegates.PartnerLoginDelegate
import tracking.Tracker

class LKSignUpFirstFragment : Fragment(R.layout.signup_first_fragment) {

    /**
     * Scoped to the activity, so the other sign-up fragments in the same activity share this
     * instance and its state.
     */
    private val viewModelLazy: LKSignUpViewModel by activityViewModels()

    /**
     * Assigned in onCreateView before any helper reads it; reading it earlier throws.
     */
    private lateinit var binding: SignupFirstFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view that super builds from the constructor layout is discarded, and the binding's
        // root is returned instead.
        binding = SignupFirstFragmentBinding.inflate(inflater, container, false)

        // These calls all read the binding, so they must run after it is assigned.
        setupView()
        setupComposeView()
        localizeView()
        subscribeToViewModel()
        Tracker.trackScreen(AnalyticsEvent.signup)

        return binding.root
    }

    private fun localizeView() {
        // The policy string is parsed as HTML so that its markup shows as styled text.
        binding.signupOptinPolicyText.text = Html.fromHtml(getString(R.string.authentication_policy_signup), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun setupView() {
        // Google Connect
        if (!RemoteConfig.isGoogleSignInEnabled()) {
            // GONE removes the button from the layout instead of leaving an empty gap.
            binding.signupFirstFragmentBtnGoogle.visibility = View.GONE
        }

        binding.signupFirstFragmentPartnerCompactView.bindDelegate(object :
            PartnerLoginDelegate {
            // Pushes the partner sign-in fragment with slide animations; the third argument to
            // replaceFragment is true here as well as in onSignUpClicked.
            override fun onPartnerLogosClick() {
                (activity as LKSignUpActivity).replaceFragment(
                    CNSigninPartnerFragment(true),
                    R.id.signup_container_layout,
                    true,
                    intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out,
                    ),
                )
            }
        })

        // The Google button goes through onSkipClicked, which starts the view model's Google
        // login.
        binding.signupFirstFragmentBtnGoogle.setOnClickListener { onSkipClicked(it) }
        binding.signupFirstFragmentBtnEmail.setOnClickListener { onSignUpClicked(it) }

        // Resets the shared stepper to Idle each time this view is created.
        viewModelLazy.updateStepper(StepperProgressContext.Idle)
    }


    private fun setupComposeView() {
        binding.bottomComposeView.let {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // fragment itself.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            it.setContent {
                Theme {
                    // Continue acts as a back press and returns to the previous screen.
                    OnboardingBottomComponent(
                        isLoading = false,
                        onContinueClick = {
                            activity?.onBackPressed()
                        },
                    )
                }
            }
        }
    }

    private fun onSkipClicked(view: View) {
        viewModelLazy.loginWithGoogle()
    }

    private fun onSignUpClicked(view: View) {
        (activity as LKSignUpActivity).replaceFragment(
            SignUpFragment.newInstance(),
            R.id.signup_container_layout,
            true,
            intArrayOf(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out,
            ),
        )
    }

    private fun subscribeToViewModel() = with(viewModelLazy) {

        noInternetEventLiveData.observe(viewLifecycleOwner) {
            (activity as LKSignUpActivity).showNoInternetDialog()
        }

        errorEventLiveData.observe(viewLifecycleOwner) {
            (activity as LKSignUpActivity).showErrorPopup()
        }

        optInRequired.observe(viewLifecycleOwner) {
            // Navigates only when getContent returns a value; a null result leaves the screen as
            // it is.
            it.getContent()?.let {
                (activity as LKSignUpActivity).replaceFragment(LKSignUpOptinFragment(), R.id.signup_container_layout)
            }
        }

        // The collection is cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            partnerButtons.collect { partnerButtonModelList ->
                partnerButtonModelList?.let {
                    binding.signupFirstFragmentPartnerCompactView.setPartnerButtons(it)
                } ?: kotlin.run {
                    // A null list hides the partner view, while an empty list is still passed to
                    // setPartnerButtons.
                    binding.signupFirstFragmentPartnerCompactView.visibility = View.GONE
                }
            }
        }
        // A null emitted type throws at the !! operator.
        loginType.observe(viewLifecycleOwner) { type ->
            viewModelLazy.loginWithSocialNetwork(type!!)
        }
    }

}
