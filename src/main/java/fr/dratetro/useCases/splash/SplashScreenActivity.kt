/*
 * Runs the app's launch screen. It shows a logo animation and a cookie banner, and once the banner
 * calls back it waits a fixed time and then starts observing navigation events from the view
 * model. Each event either opens a follow-up screen (authentication, public device, root, login or
 * onboarding) or shows a blocking alert for authorization, device-limit, network or server
 * problems. The launch intent's deep link is handed to the view model in onCreate and read back
 * when a destination needs it. Only one alert shows at a time, and showing one pauses the view
 * model.
 */
package fr.dratetro.useCases.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import co.belrovel.android.common.extensions.openUrl
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.createIntent
import co.belrovel.android.features.cookies.bottomsheet.CookiesBannerBottomSheet
import co.belrovel.android.features.onboarding.onboardingIntent
import co.belrovel.android.features.publicdevice.PublicDeviceActivity
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.ActivitySplashScreenBinding
import fr.dratetro.useCases.splash.SplashScreenViewModel.NavigationEvent

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    /**
     * Bound to the view with id container, so it is only usable after setContentView has run in
     * onCreate.
     */
    private val binding by viewBinding<ActivitySplashScreenBinding>(R.id.container)

    private val viewModel: SplashScreenViewModel by viewModels()

    /**
     * Kept so showAlertDialog can detect a dialog that is already showing, and so onDestroy can
     * dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set by launchActivityWithFade, so that onStop finishes this activity once it is no longer
     * visible.
     */
    private var finishOnStop = false
    /**
     * Once the too-many-devices alert is acknowledged, this stays true, and showAlertDialog shows
     * no further dialogs for the rest of this activity's life.
     */
    private var alertsSuppressed = false

    override val isEdgeToEdgeEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        enableEdgeToEdge()
        // Opts out of the base activity's default setup
        enabled = false
        // The deep link is stored before any navigation can happen; it is null when the launch
        // intent carries no data.
        viewModel.updateDeepLink(intent?.data)

        setupSplashAnimation()
        // The splash timer starts only when the cookie banner invokes its callback, so no
        // navigation happens until the banner has been handled.
        binding.cookiesPreferencesContainer.setContent {
            AppTheme {
                CookiesBannerBottomSheet {
                    startSplashTimer()
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog here keeps its window from outliving the destroyed activity.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        if (finishOnStop) finish()
    }

    private fun showAlertDialog(
        title: String?,
        message: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        doOnPositiveClick: (() -> Unit)? = null,
        doOnNegativeClick: (() -> Unit)? = null,
    ) {
        // isShowing != true holds both when no dialog exists (null) and when the previous one was
        // dismissed; events that arrive while a dialog is visible, or while finishing, are
        // dropped.
        if ((alertDialog?.isShowing != true) && !isFinishing) {
            if (!alertsSuppressed) {
                alertDialog = DialogUtils.showDialog(
                    this,
                    title,
                    message,
                    positiveButtonText,
                    negativeButtonText,
                    doOnPositiveClick,
                    doOnNegativeClick,
                    false,
                )
                // The view model is paused only when DialogUtils actually returned a dialog.
                alertDialog?.let { viewModel.setPaused(true) }
            }
        }
    }

    private fun showReauthAlert(reconnectUrl: String, partnerName: String) {
        val title = getString(R.string.partner_session_expired_title)
        // partnerName is formatted into the message; the caller passes an empty string when the
        // event has none.
        val message = getString(R.string.partner_session_expired_message, partnerName)
        val negativeButtonText = getString(R.string.common_button_close)
        val positiveButtonText = getString(R.string.partner_session_expired_reconnect)

        // Reconnect opens the partner URL, while Close retries the required-data download.
        showAlertDialog(
            title = title,
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            doOnPositiveClick = { openUrl(reconnectUrl) },
            doOnNegativeClick = viewModel::downloadRequiredData,
        )
    }

    private fun openLoginScreen(userEmail: String?) {
        if (!isFinishing) {
            RootActivity.openWithData(
                this,
                Uri.parse(
                    userEmail?.let {
                        "$AUTHENTICATION_DEEPLINK/$it"
                    } ?: AUTHENTICATION_DEEPLINK,
                ),
            )
            finish()
        }
    }

    private fun startSplashTimer() {
        // Runs for SPLASH_TIME_OUT (3000 ms) with 100 ms ticks; the ticks do nothing, and only
        // onFinish matters.
        object : CountDownTimer(SPLASH_TIME_OUT, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            /**
             * Launch tracking and event observation both start only after the full delay.
             */
            override fun onFinish() {
                viewModel.trackLaunch()
                observeViewState()
            }
        }.start()
    }

    private fun launchActivityWithFade(intent: Intent) {
        ContextCompat.startActivity(this, intent, null)
        // The new activity fades in, and 0 means this activity gets no exit animation.
        overridePendingTransition(R.anim.fade_in, 0)
        finishOnStop = true
    }

    private fun setupSplashAnimation() {
        // A resource flag chooses between the animated splashScreenLogo and a static brandLogo
        // that fades in.
        if (resources.getBoolean(R.bool.splash_lottie_animation)) {
            binding.run {
                splashScreenLogo.visibility = View.VISIBLE
                brandLogo.visibility = View.GONE
            }
        } else {
            binding.run {
                splashScreenLogo.visibility = View.GONE
                // The animated view is hidden and its animation is cancelled so it does no work
                // while not visible.
                splashScreenLogo.cancelAnimation()
                brandLogo.visibility = View.VISIBLE
            }
            // Fades from transparent to opaque over 2000 ms; fillAfter keeps the logo opaque after
            // the animation ends.
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 2000
            animation.fillAfter = true
            binding.brandLogo.startAnimation(animation)
        }
    }

    private fun observeViewState() {
        // Observation is tied to this activity's lifecycle, and null events are ignored.
        viewModel.getNavigationEvents().observe(this) { navigationEvent ->
            if (navigationEvent == null) return@observe
            when (navigationEvent) {
                NavigationEvent.NavigateToFirstScreen -> {
                    if (!isFinishing) {
                        // launchActivityWithFade also sets finishOnStop, but the explicit finish()
                        // on the next line ends the activity right away.
                        launchActivityWithFade(createIntent(viewModel.getDeepLink()))
                        finish()
                    }
                }
                // Unlike the other navigation branches, this one leaves the splash activity
                // unfinished.
                NavigationEvent.NavigateToPublicDeviceFirstScreen -> {
                    if (!isFinishing) {
                        PublicDeviceActivity.start(this)
                    }
                }
                NavigationEvent.NavigateToRoot -> {
                    if (!isFinishing) {
                        RootActivity.openWithData(this, viewModel.getDeepLink())
                        finish()
                    }
                }
                is NavigationEvent.NavigateToConnexion -> {
                    openLoginScreen(navigationEvent.userEmail)
                }
                is NavigationEvent.UserUnauthorized -> {
                    // With a reconnect URL, the user gets the reauthentication dialog. Without
                    // one, a generic partner error with only a Close button is shown, and Close
                    // retries the download.
                    navigationEvent.reconnectUrl?.let { reconnectLink ->
                        showReauthAlert(reconnectLink, navigationEvent.partnerName ?: "")
                    } ?: run {
                        showAlertDialog(
                            title = getString(R.string.partner_error_title),
                            message = getString(R.string.partner_error_description),
                            negativeButtonText = getString(R.string.common_button_close),
                            doOnNegativeClick = viewModel::downloadRequiredData,
                        )
                    }
                }
                // Tapping OK first suppresses all later alerts and then asks the view model for
                // login.
                NavigationEvent.TooManyDevices -> {
                    showAlertDialog(
                        title = null,
                        message = getString(R.string.too_many_devices_logout_message),
                        negativeButtonText = getString(R.string.OK),
                        doOnNegativeClick = {
                            alertsSuppressed = true
                            viewModel.requestLogin()
                        },
                    )
                }
                NavigationEvent.NetworkError -> {
                    // The message joins the error title and description with a single space; Retry
                    // restarts the required-data download.
                    showAlertDialog(
                        title = getString(R.string.spashscreen_alert_no_connection_title),
                        message = String.format(
                            "%s %s",
                            getString(R.string.article_connection_error_title),
                            getString(R.string.article_connection_error_desc),
                        ),
                        positiveButtonText = getString(R.string.common_alert_button_retry),
                        doOnPositiveClick = viewModel::downloadRequiredData,
                    )
                }
                NavigationEvent.ServerError -> {
                    // This is built the same way as the network case, but with the server-error
                    // strings.
                    showAlertDialog(
                        title = getString(R.string.spashscreen_alert_no_connection_title),
                        message = String.format(
                            "%s %s",
                            getString(R.string.article_server_error_title),
                            getString(R.string.article_server_error_desc),
                        ),
                        positiveButtonText = getString(R.string.common_alert_button_retry),
                        doOnPositiveClick = viewModel::downloadRequiredData,
                    )
                }
                is NavigationEvent.NavigateToOnboarding -> {
                    // Unlike the other launches, there is no isFinishing check here before
                    // starting onboarding.
                    launchActivityWithFade(onboardingIntent())
                    finish()
                }
            }
        }
    }

    internal companion object {
        /**
         * Delay in milliseconds between the cookie banner callback and the start of navigation
         * observation.
         */
        const val SPLASH_TIME_OUT: Long = 3000
        const val LANGUAGE_CODE = "it"
        /**
         * Base URI that openLoginScreen extends with the user's email when one is known.
         */
        const val AUTHENTICATION_DEEPLINK = "exampleapp://login"
    }
}
