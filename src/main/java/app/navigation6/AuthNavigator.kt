/*
 * Implements the authentication navigator by turning each request into an activity launch built
 * from intent helper functions. openAccountValidation, openLogin and openFirstScreen finish the
 * calling activity after launching, so the user cannot go back to it. openRestPassword, openSignUp
 * and openExternalLogin leave the caller on the back stack.
 */
package app.navigation6

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator
import co.belrovel.android.features.publicdevice.PublicDeviceActivity
import fr.dratetro.R
import fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragment
import fr.dratetro.useCases.resetPassword.createIntent
import fr.dratetro.useCases.signup.ContextType
import fr.dratetro.useCases.signup.createEmailConfirmationIntent
import fr.dratetro.useCases.signup.offer.createOnboardingIntent
import fr.dratetro.useCases.splash.createWelcomeIntent
import fr.dratetro.utils.SupportInfo
import javax.inject.Inject

class AuthNavigator @Inject constructor() : AuthenticationNavigator {

    fun onDismiss(context: Activity) {
    }

    /**
     * shouldResetPassword selects the MigrationSecurity context when true and Regular when false;
     * email and accessToken are passed on unchanged and may be null.
     */
    override fun openRestPassword(
        context: Activity,
        email: String?,
        accessToken: String?,
        shouldResetPassword: Boolean
    ) {
        context.startActivity(
            context.createIntent(
                userEmail = email,
                accessToken = accessToken,
                resetPasswordContextType = if (shouldResetPassword) {
                    ResetPasswordInputEmailFragment.ResetPasswordContextType.MigrationSecurity
                } else {
                    ResetPasswordInputEmailFragment.ResetPasswordContextType.Regular
                }
            )
        )
        // Has to follow startActivity to replace that launch's transition: the new screen slides
        // up, and 0 gives the current screen no exit animation.
        context.overridePendingTransition(R.anim.slide_up_in, 0)
    }

    /**
     * isAccountValidation picks ValidateAccount over Registration, and the nullable secret is
     * passed on as userSecret.
     */
    override fun openAccountValidation(
        context: Activity,
        email: String,
        secret: String?,
        isAccountValidation: Boolean
    ) {
        context.startActivity(
            context.createEmailConfirmationIntent(
                email = email,
                userSecret = secret,
                activityType = if (isAccountValidation) {
                    ContextType.ValidateAccount
                } else {
                    ContextType.Registration
                }
            )
        )
        // Finishing removes this activity, so pressing back on the confirmation screen does not
        // return here.
        context.finish()
    }

    override fun openSignIn(context: Activity) {
    }

    /**
     * Builds a mailto intent for the support address and wraps it in a chooser, so the user picks
     * among apps that handle ACTION_SENDTO for that scheme.
     */
    override fun openSignUp(context: Activity) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:${SupportInfo.supportEmail}")
        context.startActivity(
            Intent.createChooser(
                emailIntent,
                context.getString(R.string.signup_welcome_open_chooser)
            )
        )
    }

    override fun openExternalLogin(context: Activity) {
        context.startActivity(context.createOnboardingIntent())
    }

    override fun openLogin(context: Activity) {
        context.startActivity(context.createWelcomeIntent())
        // Finishing after the launch makes the welcome screen replace this one.
        context.finish()
    }

    override fun openFirstScreen(context: Activity) {
        PublicDeviceActivity.start(context)
        context.finish()
    }
}
