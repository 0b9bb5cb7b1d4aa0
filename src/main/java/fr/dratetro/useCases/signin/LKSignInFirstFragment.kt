/*
 * Shows the first sign-in screen, offering Google, Facebook, email and partner sign-in, plus a
 * Compose bottom bar whose continue action goes back. onCreateView inflates the binding and then
 * wires the buttons, the Compose content and the partner-button flow, since all three read the
 * lateinit binding. Google and Facebook taps go to the view model shared with the activity. Email
 * and partner taps replace this fragment in the activity's container and add it to the back stack.
 */
package fr.dratetro.useCases.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.ui.component.OnboardingBottomComponent
import fr.dratetro.R
import fr.dratetro.databinding.SigninFirstFragmentBinding
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.useCases.signinPartner.CNSigninPartnerFragment
import kotlinx.coroutines.launch
import delegates.PartnerLoginDelegate
import tracking.Tracker

class LKSignInFirstFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: SigninFirstFragmentBinding
    /**
     * Scoped to the activity, so the sign-in state and login calls are shared with the activity
     * and its other fragments instead of ending with this fragment.
     */
    private val viewModelLazy: LKSignInViewModel by activityViewModels()

    private fun setupComposeView() {
        binding.bottomComposeView.apply {
            // Disposes the composition when the fragment's view is destroyed, not the fragment, so
            // a view recreated after a back-stack return gets fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    // Loading is fixed at false, and continue acts as back; it does nothing once
                    // the fragment is detached, because activity is then null.
                    OnboardingBottomComponent(
                        isLoading = false,
                        onContinueClick = {
                            activity?.onBackPressed()
                        }
                    )
                }
            }
        }
    }

    private fun setupView() {
        val isGoogleEnabled = RemoteConfig.isGoogleSignInEnabled()

        // Google sign-in can be turned off remotely
        if (!isGoogleEnabled) {
            binding.signinFirstFragmentBtnGoogle.visibility = View.GONE
        }
        // The Google listener is attached even when the button is gone, but a gone view receives
        // no taps.
        binding.signinFirstFragmentBtnGoogle.setOnClickListener(this)
        binding.signinFirstFragmentBtnFacebook.setOnClickListener(this)
        binding.signinFirstFragmentBtnEmail.setOnClickListener(this)
        binding.signinFirstFragmentPartnerCompactView.bindDelegate(object : PartnerLoginDelegate {
            override fun onPartnerLogosClick() {
                // The cast requires the host to be LKSignInActivity, and any other host throws
                // ClassCastException.
                replaceFragment(
                    activity as LKSignInActivity,
                    CNSigninPartnerFragment(fromSignUp = false),
                    R.id.signin_container_layout,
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

    private fun subscribe() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and started again by the next onCreateView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelLazy.partnerButtons.collect {
                // Without partner buttons the partner view is hidden
                if (it != null) {
                    binding.signinFirstFragmentPartnerCompactView.setPartnerButtons(
                        config = it
                    )
                } else {
                    binding.signinFirstFragmentPartnerCompactView.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.signin_first_fragment_btn_email -> {
                replaceFragment(
                    activity as LKSignInActivity,
                    LKSignInEmailFragment(),
                    R.id.signin_container_layout,
                    addToBackStack = true,
                    animations = intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                )
            }
            R.id.signin_first_fragment_btn_google -> {
                viewModelLazy.loginWithGoogle()
            }
            R.id.signin_first_fragment_btn_facebook -> {
                viewModelLazy.loginWithFacebook()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SigninFirstFragmentBinding.inflate(inflater, container, false)

        setupView()
        setupComposeView()
        subscribe()

        // Runs on every view creation, so coming back to this screen from the back stack logs the
        // screen again.
        Tracker.trackScreen(
            AnalyticsEvent.signInScreen()
        )

        return binding.root
    }
}
