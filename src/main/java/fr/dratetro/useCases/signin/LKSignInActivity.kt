/*
 * Runs the sign-in screen. onCreate reads the launch extras into fields and the view model, then
 * picks the first fragment, but only on a fresh start. subscribe() then sends each LiveData value
 * from the view model to a UI or navigation method: loader state, toasts, dialogs, or leaving for
 * another activity. The extras must be read before the fragment choice and before any observer
 * fires, because both read these fields. Activity results are passed on to the view model
 * unchanged.
 */
package fr.dratetro.useCases.signin

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.UserType
import co.belrovel.android.models.result.SendEmailResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.ActivitySignInBinding
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.model.LKDeepLink
import fr.dratetro.useCases.publicDevice.PublicDeviceIntentFactory
import co.belrovel.android.features.authentication.createIntent as authenticationIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import android.net.Uri
import fr.dratetro.useCases.signup.ContextType
import fr.dratetro.useCases.signup.createEmailConfirmationIntent
import fr.dratetro.useCases.splash.createSplashIntent
import fr.dratetro.utils.ToastUtils

@AndroidEntryPoint
class LKSignInActivity : Hilt_LKSignInActivity() {

    private val binding: ActivitySignInBinding by viewBinding(CreateMethod.INFLATE)
    private val viewModel: LKSignInViewModel by viewModels()

    /**
     * Set from the "request_login_for_purchase_issue" extra. Together with userRequestSignIn, it
     * stops navigateByUserType from opening RootActivity.
     */
    private var requestLoginForPurchaseIssue: Boolean = false
    private var userRequestSignIn: Boolean = false
    private var showSettingsNewsletters: Boolean = false
    /**
     * Read from the launch extras. It only matters here through its showSettingsNewsletters flag,
     * which onCreate copies into the field below.
     */
    var deepLink: LKDeepLink? = null
    private var partnerButton: PartnerButton? = null

    override val isEdgeToEdgeEnabled: Boolean
        get() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model handles the result, so anything it publishes in response reaches the
        // observers set up in subscribe().
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        this.window.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_surface_primary_light_invert)))

        // With no extras at all, the flags stay false, partnerButton and deepLink stay null, and
        // the view model's email is left as it was.
        intent?.extras?.let { extras ->
            viewModel.email = extras.getString("email")
            requestLoginForPurchaseIssue = extras.getBoolean("request_login_for_purchase_issue")
            userRequestSignIn = extras.getBoolean("UserRequestSignInKey")
            deepLink = extras.getSerializable("UserRequestSignInDeepLinkKey") as? LKDeepLink
            partnerButton = extras.getParcelable("PartnerButtonKey")
        }

        // Skipped when state is restored (for example after rotation), so the fragment manager's
        // restored fragment is not replaced or stacked.
        if (savedInstanceState == null) {
            val partnerButton = this.partnerButton
            // The partner button wins over an email. An email-only launch opens the email fragment
            // prefilled, and a launch with neither opens the first fragment.
            if (partnerButton != null) {
                replaceFragment(LKSignInEmailFragment.newInstance(partner = partnerButton), R.id.signin_container_layout, animations = intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out))
            } else {
                if (!viewModel.email.isNullOrEmpty()) {
                    replaceFragment(LKSignInEmailFragment.newInstance(viewModel.email), R.id.signin_container_layout, animations = intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out))
                    intent?.extras?.let { extras->
                        val errorCode = extras.getString("error_code")
                        // A missing "error_code" gives null, which never equals BadRequest, so no
                        // alert is shown. The expired-token alert appears only when the parsed
                        // number matches that status.
                        if (errorCode?.toInt() == StatusCode.BadRequest.value) {
                            showAlert(
                                getString(R.string.connect_alert_title),
                                getString(R.string.expired_token_alert_message)
                            )
                        }
                    }
                } else {
                    replaceFragment(LKSignInFirstFragment(), R.id.signin_container_layout, animations = intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out))
                }
            }
        }
        // The animated loader is loaded into its image view on every creation. Whether it is
        // visible is decided separately by setLoading.
        showLoader()
        deepLink?.let {
            if (it.showSettingsNewsletters) {
                showSettingsNewsletters = true
            }
        }
        subscribe()
    }

    private fun subscribe() {
        // Any emission is acted on, whatever its value. It opens the authentication first screen
        // with isSignIn = false and closes sign-in.
        viewModel.gcsRequired.observe(this) { gcsRequired ->
            startActivity(authenticationIntent(Uri.parse(AuthenticationRoute.FirstScreen(isSignIn = false).buildUri())))
            finish()
        }
        viewModel.loading.observe(this) { setLoading(it) }
        viewModel.userType.observe(this) { userType -> navigateByUserType(userType) }
        viewModel.message.observe(this) { ToastUtils.showToast(it) }
        // EMAIL_SENT goes to account validation, NO_INTERNET shows its own dialog, and every other
        // result falls through to the generic error popup.
        viewModel.sendEmailResult.observe(this) { sendEmailResult ->
            when (sendEmailResult) {
                SendEmailResult.EMAIL_SENT -> goToValidateAccount()
                SendEmailResult.NO_INTERNET -> showNoInternetDialog()
                else -> showErrorDialog()
            }
        }
    }

    fun showErrorDialog() {
        // The dialog is only shown while the activity is resumed and not finishing, so a late
        // LiveData value cannot attach a dialog to a window that is going away.
        if (!this.isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AlertDialogBuilder(this)
                .setTitle(getString(R.string.error_popup_title))
                .setMessage(getString(R.string.error_popup_message))
                .setPositiveButton(getString(R.string.server_error_popup_confirm)) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
                .show()
        }
    }

    /** An account that needs an action of the reader before signing in: the error popup tells so. */
    fun showRequiredAction() {
        showErrorDialog()
    }

    private fun goToValidateAccount() {
        // This throws if no email was set from the extras or by the view model before the send
        // result arrived.
        val email = requireNotNull(viewModel.email)
        startActivity(createEmailConfirmationIntent(
            email = email,
            userSecret = viewModel.secretToken,
            activityType = ContextType.ValidateAccount))
        // The confirmation screen slides up, and this screen gets no exit animation.
        overridePendingTransition(R.anim.slide_up_in, 0)
    }

    private fun navigateByUserType(userType: UserType) {
        // Types other than PUBLIC_DEVICE and DEFAULT are ignored, and the screen stays open.
        when (userType) {
            UserType.PUBLIC_DEVICE -> {
                startActivity(PublicDeviceIntentFactory.createIntent(this, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
            UserType.DEFAULT -> {
                setLoading(false)
                // For example, with userRequestSignIn true, RootActivity is skipped. The splash
                // screen below is still started, and this activity finishes.
                if (!requestLoginForPurchaseIssue && !userRequestSignIn) {
                    RootActivity.openWithFlag(this, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                if (showSettingsNewsletters) {
                    // This is started in addition to the splash intent below, not instead of it.
                    startActivity(deeplinkIntent(SettingsRoute.Newsletters.uri).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                startActivity(createSplashIntent(this))
                finish()
            }
            else -> {}
        }
    }

    /**
     * Touches are blocked on the whole window, not just the overlay, so taps made while loading
     * are dropped. Clearing the flag restores input.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loaderContainer.visibility = View.VISIBLE
            // Block touches while loading
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.loaderContainer.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun showLoader() {
        // DiskCacheStrategy.NONE means the loader resource is decoded again each time and is not
        // written to Glide's disk cache.
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.loaderImageView)
    }

    /**
     * Unlike showErrorDialog, this has no finishing or lifecycle check. Its only shown caller runs
     * inside onCreate.
     */
    private fun showAlert(title: String, message: String) {
        AlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
            .show()
    }

    companion object
}
