package fr.dratetro.useCases.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.analytics.AnalyticsEvents
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.handlers.StoresHandlerImpl
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.LKRootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.databinding.FirstScreenActivityBinding
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.AnalyticsTracker

@AndroidEntryPoint
class FirstScreenActivity : Hilt_FirstScreenActivity() {

    // region fields

    private lateinit var binding: FirstScreenActivityBinding
    @Inject lateinit var storeHandler: StoresHandlerImpl

    // endregion

    // region override methods

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects storeHandler during super.onCreate, so this call must come before
        // updateCoverImage reads it.
        super.onCreate(savedInstanceState)

        binding = FirstScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureStatusBar()

        binding.signUp.setOnClickListener { openSignUp() }
        binding.signIn.setOnClickListener { openSignIn() }
        binding.skipSignIn.setOnClickListener { openRootActivity() }
        initSkipButton()
        updateCoverImage()

        // Lets the layout extend under the status bar while keeping insets stable.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        setStatusBarAppearance(R.color.color_transparent, true)

        AnalyticsTracker.trackEvent(AnalyticsEvents.firstScreenDisplayed())

    }

    override val shouldShowActionBar: Boolean
        get() = false

    //endregion

    //region private methods

    private fun configureStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.first_screen_background_color)
    }

    private fun openSignIn() { startActivity(FlaggedIntent(this, LKSignInActivity::class.java)) }

    private fun openSignUp() { startActivity(FlaggedIntent(this, LKSignUpActivity::class.java)) }

    private fun openRootActivity() {
        LKRootActivity.startActivityWithUriAndFlags(this)
        // Finishing keeps back navigation from returning to this screen.
        finish()
    }

    private fun initSkipButton() {
        binding.skipSignIn.setTextColor(this.getColor(R.color.content_white))
        lifecycleScope.launch {
            // Collects for the lifetime of lifecycleScope, so the skip button follows every later
            // config load; false emissions leave its visibility unchanged.
            RemoteConfig.configLoadedFlow().collect { isReady ->
                if (isReady) { binding.skipSignIn.visibility = if (RemoteConfig.isSkipSignInEnabled()) View.VISIBLE else View.GONE }
            }
        }
    }

    private fun updateCoverImage() {
        // Any store code not listed, including an unknown one, falls back to the French covers.
        val coverId = when (storeHandler.currentStoreCode()) {
            "cafr" -> R.drawable.covers_ca_fr
            "caen" -> R.drawable.covers_ca_en
            "uk" -> R.drawable.covers_uk
            "nl" -> R.drawable.covers_nl
            "it" -> R.drawable.covers_it
            "fr" -> R.drawable.covers_fr
            else -> R.drawable.covers_fr
        }
        binding.newCoverView.setImageResource(coverId)
    }

    /**
     * Sets or clears the given bits in the window flags without touching the others, e.g. flags
     * 0b1010, bits 0b0010, on = false gives 0b1000.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // The edited params only take effect once they are assigned back to the window.
        win.attributes = winParams
    }

    //endregion
}
