/*
 * Shows the first screen with sign-up, sign-in and an optional skip link, and picks a cover image
 * from the current store. onCreate inflates the layout and wires the three click targets to
 * navigation methods. It then applies window settings in a fixed order, so later calls override
 * what configureStatusBar set. The skip link's visibility follows a remote-config flow that is
 * collected for the activity's lifetime, and a display event is tracked on each creation.
 */
package fr.dratetro.useCases.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.features.authentication.createIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.handlers.StoresHandlerImpl
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.LKRootActivity
import fr.dratetro.databinding.FirstScreenActivityBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Tracker

@AndroidEntryPoint
class FirstScreenActivity : Hilt_FirstScreenActivity() {

    // region fields

    private lateinit var binding: FirstScreenActivityBinding
    @Inject lateinit var storeHandler: StoresHandlerImpl

    // endregion

    // region override methods

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because Hilt injects storeHandler during super.onCreate and
        // updateCoverImage reads it below.
        super.onCreate(savedInstanceState)

        binding = FirstScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureStatusBar()

        binding.subscribeButton.setOnClickListener { openSignUp() }
        binding.connectButton.setOnClickListener { openSignIn() }
        binding.nextText.setOnClickListener { openRootActivity() }
        initSkipButton()
        updateCoverImage()

        // Lays content out behind the status bar. This and the two calls below run after
        // configureStatusBar, so what they set takes effect over its flags and color.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        setStatusBarColorRes(R.color.color_transparent, true)

        Tracker.trackEvent(AnalyticsEvent.firstScreenDisplayed())

    }

    override fun hasToolbar(): Boolean = false

    //endregion

    //region private methods

    private fun configureStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.first_screen_background_color)
    }

    private fun openSignIn() { startActivity(createIntent(Uri.parse(AuthenticationRoute.FirstScreen(isSignIn = true).buildUri()))) }

    private fun openSignUp() { startActivity(createIntent(Uri.parse(AuthenticationRoute.FirstScreen(isSignIn = false).buildUri()))) }

    /**
     * finish removes this screen from the back stack, so pressing Back from the root activity does
     * not return here.
     */
    private fun openRootActivity() {
        LKRootActivity.start(this)
        finish()
    }

    private fun initSkipButton() {
        binding.nextText.setTextColor(this.getColor(R.color.content_white))
        // The collector lives until the activity is destroyed. Each true emission re-reads the
        // skip flag, while false emissions leave the link as the layout declared it.
        lifecycleScope.launch {
            RemoteConfig.configLoadedFlow().collect { isReady ->
                if (isReady) { binding.nextText.visibility = if (RemoteConfig.isSkipSignInEnabled()) View.VISIBLE else View.GONE }
            }
        }
    }

    private fun updateCoverImage() {
        // Any unrecognized store name falls back to the same cover as "fr".
        val coverId = when (storeHandler.getStoreUrlName()) {
            "cafr" -> R.drawable.covers_ca_fr
            "caen" -> R.drawable.covers_ca_en
            "uk" -> R.drawable.covers_uk
            "nl" -> R.drawable.covers_nl
            "it" -> R.drawable.covers_it
            "fr" -> R.drawable.covers_fr
            else -> R.drawable.covers_fr
        }
        binding.logo.setImageResource(coverId)
    }

    /**
     * Sets or clears bits in the window's flags. For example, flags 0b0110 with bits 0b0100 and
     * on=false gives 0b0010. Assigning the attributes back is what applies the change to the
     * window.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    //endregion
}
