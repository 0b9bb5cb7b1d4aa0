/*
 * Shows a bottom sheet over a transparent activity, chosen by the "fragmentType" extra. With no
 * such extra, it backs out at once. For LandingPage, it requires a "contextType" extra, shows the
 * offer sheet and listens to it, and finishes when the sheet reports onPageCancel.
 */
package fr.dratetro.activity

import android.os.Bundle
import co.belrovel.android.features.navigation.OfferContextType
import fr.dratetro.R
import fr.dratetro.useCases.offers.CNOfferBottomSheetFragment
import listeners.IssueListListener

class TransparentActivity : Hilt_TransparentActivity(), IssueListListener {

    private lateinit var targetFragment: TargetFragment
    private var offerContextType: OfferContextType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
        intent?.extras?.get("fragmentType")?.let {
            // A fragmentType extra that is not a TargetFragment makes this cast throw.
            targetFragment = it as TargetFragment
            openFragmentForTarget()
        } ?: run {
            onBackPressed()
        }
    }

    private fun openFragmentForTarget() {
        when (targetFragment) {
            TargetFragment.LandingPage -> {
                // A missing contextType throws here and ends the launch with an error, instead of
                // closing quietly.
                offerContextType = intent?.extras?.get("contextType") as OfferContextType? ?: throw Throwable("Can't open offers without a context")
                CNOfferBottomSheetFragment.newInstance(offerContextType!!).apply {
                    setPageListener(this@TransparentActivity)
                }.also {
                    it.show(supportFragmentManager, it.tag)
                }
            }
        }
    }

    enum class TargetFragment {LandingPage}

    override fun onPageCancel() {
        finish()
    }
}
