/*
 * Plays the welcome logo animation, then hands off to RootActivity with the auto-trial flag read
 * from the launch intent. The flag is read in onCreate before the listener is attached, so it is
 * set by the time the animation ends.
 */
package fr.dratetro.useCases.splash

import android.animation.Animator
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.WelcomeScreenActivityBinding

@AndroidEntryPoint
class WelcomeScreenActivity : Hilt_WelcomeScreenActivity() {

    override val isTransitionSkipped = false

    private var autoTrialOffer: Boolean? = null
    private lateinit var binding: WelcomeScreenActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WelcomeScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startupFlag = false

        // With no extras the flag stays null. With extras but no AUTO_TRIAL key, getBoolean yields
        // false.
        intent?.extras?.let {
            autoTrialOffer = it.getBoolean("AUTO_TRIAL")
        }

        binding.splashScreenLogo.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            // Finishes this screen, then opens RootActivity with the flag and replaces the default
            // transition with a long fade-out.
            override fun onAnimationEnd(animation: Animator) {
                finish()
                RootActivity.openWithOptions(this@WelcomeScreenActivity, hasAutoTrialOffer = autoTrialOffer)
                overridePendingTransition(0, R.anim.fade_out_long)
            }
        })
    }
}
