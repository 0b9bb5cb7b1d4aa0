/*
 * Runs the first authentication screen: it plays an entrance animation, routes sign-up, sign-in
 * and skip clicks to other activities, and passes incoming intents to an injected deep-link
 * handler. The handler calls back into handleDeeplinkCallback, which hands each link type to the
 * view model. The view model's one-time events are collected and turned into navigation, toasts or
 * dialogs. All dialogs go through one DialogDelegation instance, so a later hideDialog dismisses
 * what an earlier show call opened. The deep-link callback is registered in onCreate, and the
 * intent is handled on each onResume and on each onNewIntent.
 */
package fr.dratetro.useCases.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.result.CheckAppUpdateResult
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.DialogDelegation
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.application.AppConfigurator
import fr.dratetro.databinding.FirstScreenActivityBinding
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.deeplink.DeeplinkCallback
import co.belrovel.android.domain.deeplink.LKDeepLink
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import fr.dratetro.useCases.signup.SignUpWorkflowStep
import fr.dratetro.useCases.signup.createSignUpIntent
import fr.dratetro.utils.ToastUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Tracker

@AndroidEntryPoint
class AuthScreenActivity :
    Hilt_AuthScreenActivity(),
    DeeplinkCallback {

    @Inject
    lateinit var deepLinkHandler: AbstractDeeplinkHandler

    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    /**
     * Assigned in onCreate before the listeners, the animation and the event collector can touch
     * any view.
     */
    private lateinit var binding: FirstScreenActivityBinding
    /**
     * One shared instance for every dialog this screen shows, so hideDialog acts on the dialog
     * that the show methods opened.
     */
    private val dialogDelegation = DialogDelegation()
    private val viewModel: AuthScreenViewModel by viewModels()

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FirstScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startEntranceAnimation()
        collectOneTimeUI()

        // Registers this activity as the DeeplinkCallback before any intent is handled;
        // handleIntent first runs in onResume, after this line.
        deepLinkHandler.initCallback(this)

        binding.subscribeButton.apply {
            // Adds the underline bit to the existing paint flags with "or", so no other flags are
            // lost.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        initListeners()
        initSkipButton()
        setupStatusBar()

        Tracker.trackScreen(AnalyticsEvent.authScreen())
    }

    override fun onResume() {
        super.onResume()

        // True only when the application's current activity is this screen
        viewModel.onFocusChanged(
            (AppConfigurator.currentActivity?.get() as Activity?)?.javaClass == AuthScreenActivity::class.java
        )
        handleIntent()
    }

    override fun onDestroy() {
        // Cancels any web authentication still running in the view model before the activity goes
        // away.
        viewModel.cancelWebAuthentication()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntent reads the new one rather than the intent
        // that first launched the activity.
        setIntent(intent)
        handleIntent()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 302 is forwarded to the view model; every result still reaches
            // super.
            302 -> {
                viewModel.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_surface_brand)
    }

    private fun startEntranceAnimation() {
        binding.layout.apply {
            val animation = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.slide_up_in_long
            )
            // Starts fully transparent and then fades to opaque over 800 ms, while the slide
            // animation runs on the same view.
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(800).setListener(null)
            startAnimation(animation)
        }
    }

    private fun collectOneTimeUI() {
        lifecycleScope.launch {
            // Collects only while the lifecycle is at least CREATED, and collection stops when the
            // activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.oneTimeEvents.collect { event ->
                    when (event) {
                        AuthEvent.ShowRetryExternalLogin -> {
                            showRetryDialog(
                                this@AuthScreenActivity,
                                positiveClick = {
                                    viewModel.resumeExternalLogin()
                                },
                                cancel = {
                                    viewModel.clearDeepLink()
                                }
                            )
                        }
                        AuthEvent.StartSignUp -> {
                            startActivity(
                                createSignUpIntent(
                                    this@AuthScreenActivity,
                                    step = SignUpWorkflowStep.DefaultStep
                                )
                            )
                            // Sign-up and root navigation both finish this screen, so back does
                            // not return here; the sign-in-with-error case leaves it on the stack.
                            finish()
                        }
                        is AuthEvent.OpenRoot -> {
                            RootActivity.openWithData(
                                this@AuthScreenActivity,
                                event.deepLink
                            )
                            finish()
                        }
                        is AuthEvent.SignInWithError -> {
                            openSignInWithError(event.user, event.errorCode)
                        }
                        is AuthEvent.NetworkError -> {
                            ToastUtils.showToast(
                                getString(R.string.network_error_generic)
                            )
                        }
                        AuthEvent.HideDialog -> hideDialog()
                        AuthEvent.ShowUpdate -> showForceUpdateDialog(this@AuthScreenActivity)
                        AuthEvent.Loading -> showErrorDialog(this@AuthScreenActivity)
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binding.subscribeButton.setOnClickListener {
            Tracker.trackEvent(Analytics.signUpClick())
            openSignUp()
        }
        binding.connectButton.setOnClickListener {
            Tracker.trackEvent(Analytics.signInClick())
            openSignIn()
        }
        binding.nextText.setOnClickListener {
            openRootAndFinish()
        }
    }

    private fun initSkipButton() {
        lifecycleScope.launch {
            // Keeps collecting for the whole lifecycleScope. Visibility changes only after a true
            // value, and until then the skip text keeps whatever visibility the layout gives it.
            RemoteConfig.configLoadedFlow().collect { configSynced ->
                if (configSynced) {
                    binding.nextText.visibility =
                        if (RemoteConfig.isSkipSignInEnabled()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun openSignInWithError(user: PendingUser, errorCode: String) {
        FlaggedIntent(this, LKSignInActivity::class.java)
            .apply {
                // Passes the pending user's email and the error code under the keys "email" and
                // "error_code" for the sign-in screen to read.
                putExtras(
                    bundleOf(
                        "email" to user.email,
                        "error_code" to errorCode
                    )
                )
                startActivity(this)
            }
    }

    private fun openSignIn() {
        FlaggedIntent(this, LKSignInActivity::class.java).apply {
            startActivity(this)
        }
    }

    private fun openRootAndFinish() {
        RootActivity.open(this)
        finish()
    }

    private fun openSignUp() {
        FlaggedIntent(this, LKSignUpActivity::class.java).apply {
            startActivity(this)
        }
    }

    /**
     * Runs on every onResume and onNewIntent. Once the handler has seen the intent, its data is
     * set to Uri.EMPTY, so a later onResume passes the handler an intent without the original
     * link.
     */
    private fun handleIntent() {
        intent?.let {
            deepLinkHandler.handleIntent(it)
            it.data = Uri.EMPTY
            // Assignment replaces every existing flag on the intent with CLEAR_TOP alone, rather
            // than adding to them.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    override fun handleDeeplinkCallback(deepLink: LKDeepLink) {
        when (deepLink.deepLinkType) {
            // The activity is passed as a WeakReference, so the view model does not keep a strong
            // reference to it.
            LKDeepLink.LKDeepLinkType.ExternalLogin ->
                viewModel
                    .handleDeepLink(
                        deepLink,
                        WeakReference(this)
                    )
            // A null access token is passed on as an empty string through orEmpty.
            LKDeepLink.LKDeepLinkType.ValidateAccount ->
                viewModel
                    .validateToken(
                        deepLink.accessToken.orEmpty()
                    )
            // Any other deep-link type falls through to the empty else branch and is ignored.
            LKDeepLink.LKDeepLinkType.Authentication ->
                viewModel.authenticateUserFromDeepLinkToken(
                    deepLink
                )
            else -> {}
        }
    }

    override fun hasToolbar() = true

    /**
     * Closes whichever dialog dialogDelegation is currently holding; this is used for the
     * HideDialog event.
     */
    fun hideDialog() =
        dialogDelegation.dismissDialog()

    fun showErrorDialog(context: Context) =
        dialogDelegation.showErrorDialog(context)

    fun showRetryDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit) =
        dialogDelegation.showRetryDialog(context, positiveClick, cancel)

    fun showAppUpdateDialog(activity: Activity, updateResult: CheckAppUpdateResult) =
        dialogDelegation.showUpdateDialog(activity, updateResult)

    /**
     * The context must be an Activity, because the cast throws otherwise; the dialog is always
     * shown as a mandatory upgrade.
     */
    fun showForceUpdateDialog(context: Context) =
        dialogDelegation.showUpdateDialog(context as Activity, CheckAppUpdateResult.MandatoryUpgrade)

    companion object
}
