/*
 * Shows a payment confirmation screen and fills its title and subtitle from string resources.
 * After one second it opens RootActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes itself with a
 * long fade-out.
 */
package fr.dratetro.useCases.payment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity

@AndroidEntryPoint
class LKPaymentSuccessActivity : Hilt_LKPaymentSuccessActivity() {

    // Views
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    /**
     * Sets up texts
     */
    override fun setupTexts() {
        titleView?.text = getString(R.string.payment_success_title)
        subtitleView?.text = getString(R.string.payment_success_subtitle_bundle)
    }

    override fun hasToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_success)
        // Views must be bound before setupTexts runs, because its safe calls skip any view that is
        // still null and leave that text unset.
        bindViews()
        setupTexts()

        // Go back to the home screen after a short delay
        Handler().postDelayed({
            RootActivity.openWithFlag(this, Intent.FLAG_ACTIVITY_CLEAR_TASK)
            finish()
            // Zero gives the incoming screen no enter animation while this one fades out.
            overridePendingTransition(0, R.anim.fade_out_long)
        }, 1000)
    }

    fun bindViews() {
        titleView = findViewById(R.id.payment_success_title)
        subtitleView = findViewById(R.id.payment_success_subtitle)
    }
}
