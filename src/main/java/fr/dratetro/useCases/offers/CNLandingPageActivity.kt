/*
 * Hosts the landing page fragment for an OfferContextType read from the launching intent. The
 * activity finishes whenever the view model's refreshEventData emits. On an OK result for request
 * 2022, it refreshes the view model, rebuilds navigation from RootActivity, starts the
 * createIntent screen and finishes.
 */
package fr.dratetro.useCases.offers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import co.belrovel.android.features.navigation.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.extensions.addFragment
import fr.dratetro.useCases.payment.createIntent
import fr.dratetro.utils.DeviceUtils

@AndroidEntryPoint
class CNLandingPageActivity : Hilt_CNLandingPageActivity() {

    private val viewModel: CNLandingPageViewModel by viewModels()

    /**
     * This is assigned only in onCreate from the "contextType" extra. Callers must put that extra
     * in the intent before showOfferFragment reads it.
     */
    private lateinit var contextType: OfferContextType

    /**
     * The observer is bound to this activity's lifecycle, and any emitted value finishes the
     * activity.
     */
    private fun observeFinishEvent() = viewModel.refreshEventData.observe(this) {
        finish()
    }

    fun isFullScreenLayout(): Boolean = DeviceUtils.isTablet()

    private fun showOfferFragment() {
        addFragment(
            CNLandingPageFragment.newInstance(contextType),
            R.id.offer_fragment_container,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 2022 with RESULT_OK is handled; every other code or result is
            // ignored.
            2022 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.refresh()
                    RootActivity.openWithFlag(this, Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(createIntent())
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)

        intent?.extras?.let {
            it["contextType"].let { c -> contextType = c as OfferContextType }
        }

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) showOfferFragment()
        observeFinishEvent()
    }
}
