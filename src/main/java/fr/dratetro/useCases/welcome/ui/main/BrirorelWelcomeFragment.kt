/*
 * Shows the welcome screen's sign-in choices and changes them as the activity-shared welcome view
 * model's state changes. onViewCreated sets the click handlers, hides every option, sets the
 * texts, tracks the screen, starts the loader, and then collects state while the view is at least
 * STARTED. Each state sets which buttons show and may update email, migration or hasAccount. The
 * click handlers read those fields later. The email button opens password reset when migration is
 * true and sign-in otherwise, and the Facebook button passes hasAccount to the sign-in view model.
 */
package fr.dratetro.useCases.welcome.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.BaseFragment
import co.belrovel.android.analytics.AnalyticsEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.databinding.FragmentBrirorelWelcomeBinding
import fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragment.ResetPasswordContextType
import fr.dratetro.useCases.resetPassword.createIntent
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signin.LKSignInViewModel
import kotlinx.coroutines.launch
import state.WelcomeState
import tracking.Tracker

class BrirorelWelcomeFragment : BaseFragment(R.layout.fragment_brirorel_welcome) {

    companion object {
        fun newInstance(): BrirorelWelcomeFragment = BrirorelWelcomeFragment()
    }

    /**
     * activityViewModels returns the instance scoped to the host activity, so this fragment shares
     * it with anything else in that activity.
     */
    private val brirorelViewModel: BrirorelWelcomeViewModel by activityViewModels()
    private val binding by viewBinding<FragmentBrirorelWelcomeBinding>(CreateMethod.BIND)
    private val signInViewModel: LKSignInViewModel by activityViewModels()

    private val brandName: String = "Brirorel"
    /**
     * These keep their defaults until a Prompt or Account state arrives. A click before then opens
     * sign-in with an empty email extra.
     */
    var email: String = ""
    var migration: Boolean = false
    var hasAccount: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeIcon.setOnClickListener { goHome(it) }
        binding.emailButton.setOnClickListener { continueWithEmail(it) }
        binding.facebookButton.setOnClickListener { startSocialSignIn(it) }

        // Hiding everything before collection starts means no option shows until the first state
        // is handled.
        hideViews()
        localizeView()
        Tracker.trackEvent(AnalyticsEvent.brirorelWelcomeScreen())
        // With DiskCacheStrategy.NONE, Glide keeps no disk copy of the raw loader animation.
        Glide.with(this).load(R.raw.loader).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.loaderImage)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again, with a new
            // collect, when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Show the sign-in options that fit the current welcome state
                brirorelViewModel.state.collect { state ->
                    when (state) {
                        is WelcomeState.Loading -> {
                            binding.loaderImage.visibility = View.VISIBLE
                        }
                        is WelcomeState.Idle -> {
                            binding.loaderImage.visibility = View.INVISIBLE
                            binding.emailButton.visibility = View.VISIBLE
                            binding.googleButton.visibility = View.VISIBLE
                            binding.facebookButton.visibility = View.VISIBLE
                            // Only Idle clears hasAccount. Prompt leaves it as the last Account or
                            // Idle state set it.
                            hasAccount = false
                        }
                        is WelcomeState.Prompt -> {
                            binding.loaderImage.visibility = View.INVISIBLE
                            binding.emailButton.visibility = View.VISIBLE
                            binding.googleButton.visibility = View.GONE
                            binding.facebookButton.visibility = View.GONE
                            // No other branch resets these, so a Prompt's email and migration stay
                            // in effect after later states.
                            email = state.email
                            migration = state.migration
                        }
                        is WelcomeState.Account -> {
                            binding.loaderImage.visibility = View.INVISIBLE
                            binding.emailButton.visibility = View.GONE
                            binding.googleButton.visibility = View.GONE
                            binding.facebookButton.visibility = View.VISIBLE
                            hasAccount = true
                        }
                    }
                }
            }
        }
    }

    private fun goHome(view: View) {
        // The activity stays attached until it is destroyed, so requireActivity still returns it
        // after finish and can launch the root screen.
        requireActivity().finish()
        RootActivity.open(requireActivity())
    }

    private fun continueWithEmail(view: View) {
        if (migration) {
            openResetPassword(email, ResetPasswordContextType.MigrationRegular)
        } else {
            openSignIn(email)
        }
    }

    private fun startSocialSignIn(view: View) {
        // The password reset request is always sent before the Facebook login, with the fixed
        // brand name.
        signInViewModel.requestPasswordReset(brandName)
        signInViewModel.loginWithFacebook(hasAccount)
    }

    private fun openSignIn(email: String?) {
        val intent = FlaggedIntent(activity, LKSignInActivity::class.java)

        // Callers here always pass a non-null string, so the "email" extra is always set, even
        // when it is empty.
        email?.let { intent.putExtra("email", it) }

        startActivity(intent)
    }

    private fun openResetPassword(
        emailAddress: String?,
        type: ResetPasswordContextType,
    ) {
        // Nothing starts if the fragment has no context or createIntent returns null.
        context?.let { context ->
            context.createIntent(emailAddress, resetPasswordContextType = type)
                ?.let { startActivity(it) }
        }
        // The slide-up transition is requested even when no activity was started above.
        activity?.overridePendingTransition(R.anim.slide_up_in, 0)
    }

    private fun localizeView() {
        // The safe calls only skip a view when the binding gives null for it.
        binding.emailButton?.text = getString(R.string.signin_first_fragment_email_button)

        with(binding) {
            googleButton?.text = getString(R.string.connection_button_google)
            facebookButton?.text = getString(R.string.connection_button_facebook)
            title?.text = getString(R.string.onboarding_migration_title)
            description?.text = getString(R.string.onboarding_migration_subTitle)
        }
    }

    private fun hideViews() {
        with(binding) {
            loaderImage.visibility = View.INVISIBLE
            emailButton.visibility = View.GONE
            googleButton.visibility = View.GONE
            facebookButton.visibility = View.GONE
        }
    }
}
