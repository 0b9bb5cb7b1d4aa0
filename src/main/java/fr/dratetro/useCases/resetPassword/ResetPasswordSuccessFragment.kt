/*
 * Shows the password-reset success screen with Compose and sends the user to email sign-in
 * whenever that screen raises a navigation event. The view model comes from the activity scope, so
 * the email it reads is the one stored on the host activity's shared instance. Navigation starts
 * the sign-in deeplink and then finishes the host activity.
 */
package fr.dratetro.useCases.resetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.auth.AuthEvent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.authentication.resetpassword.ResetPasswordSuccessScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResetPasswordSuccessFragment : HiltResetPasswordSuccessFragment() {

    /**
     * activityViewModels returns the instance owned by the host activity, not a fragment-local
     * one, so any email set on it elsewhere in that activity is visible here.
     */
    private val viewModel: ResetPasswordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                ResetPasswordSuccessScreen(::onNavEvent)
            }
        }
    }

    // Every navigation event from the success screen leads back to sign-in.
    private fun onNavEvent(navEvent: AuthEvent) {
        navigateToSignIn()
    }

    private fun navigateToSignIn() {
        // The deeplink is started while the activity is still alive, and only then is the activity
        // finished.
        activity?.startActivity(
            createDeeplinkIntent(
                deeplink = AuthenticationRoute.EmailSignIn(viewModel.email).buildUri()
            )
        )
        // Finishing removes the reset flow's activity, so pressing back from sign-in does not
        // return to it.
        activity?.finish()
    }
}
