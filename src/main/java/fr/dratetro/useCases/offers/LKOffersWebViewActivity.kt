/*
 * Hosts an offers fragment in a screen that closes on a tap outside, on the close button or on the
 * fragment's later action. The context type and action source come from the launching intent's
 * extras and are handed unchanged to the fragment. A shared view-state object is configured before
 * the fragment is added: it always hides the logo and, on white-label builds, the later button. A
 * successful result for request code 2022 refreshes the user, reopens the root screen, starts the
 * payment intent and closes this activity.
 */
package fr.dratetro.useCases.offers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.extensions.addFragment
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.useCases.payment.createIntent
import fr.dratetro.utils.DeviceUtils
import javax.inject.Inject

@AndroidEntryPoint
class LKOffersWebViewActivity : Hilt_LKOffersWebViewActivity(),
    LKUnBounceOffersFragment.LaterClickListener, View.OnClickListener {

    /**
     * Flags are set in setupPage before showOffersFragment passes this same object to the
     * fragment.
     */
    private val listener = LKUnBounceOffersFragment.OffersViewState()

    private var parentContainer: CoordinatorLayout? = null
    private var closeButton: ImageButton? = null
    private var contextType: LKUnBounceOffersFragment.LKOffersPageViewControllerContextType? = null
    private var offerActionSource: LKUnBounceOffersFragment.OfferActionSource? = null

    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var userOffersHandler: UserOffersHandler

    override fun isWhiteLabelBuild(): Boolean {
        return DeviceUtils.isWhiteLabel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers_web_view_2)

        intent?.extras?.run {
            // Casting to nullable types means a missing key gives null, but a value of another
            // type throws ClassCastException.
            contextType = this["contextType"]
                    as LKUnBounceOffersFragment.LKOffersPageViewControllerContextType?
            offerActionSource =
                this["actionSource"] as LKUnBounceOffersFragment.OfferActionSource?
        }

        bindViews()
        setupPage()
    }

    fun setupPage() {
        setTitle(getString(R.string.title_activity_white_label_offers))
        // Both views share onClick, which closes the activity whichever one was tapped.
        parentContainer?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        listener.logoVisible = false

        // On white-label builds the close button and the later button are hidden, so a tap on the
        // parent container is the remaining way to close from this screen.
        if (DeviceUtils.isWhiteLabel) {
            hideCloseButton()
            listener.laterButtonVisible = false
        }

        showOffersFragment()
    }

    private fun bindViews() {
        parentContainer = findViewById(R.id.offers_web_view_parent_container)
        closeButton = findViewById(R.id.offers_close_button)
    }

    private fun showOffersFragment() {
        val fragment =
            LKUnBounceOffersFragment.newInstance(contextType, offerActionSource)
        fragment.laterListener = this
        fragment.viewState = listener

        addFragment(fragment, R.id.offers_web_view_container)
    }

    override fun onLaterClicked() {
        finish()
    }

    override fun onClick(v: View?) {
        finish()
    }

    private fun hideCloseButton() {
        closeButton?.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the activity open.
        if (requestCode == 2022 && resultCode == Activity.RESULT_OK) {
            userHandler.fetchUser()
            // The root screen is started first and the payment intent second, then this activity
            // finishes.
            RootActivity.openWithFlag(this, Intent.FLAG_ACTIVITY_CLEAR_TASK)

            startActivity(
                createIntent()
            )
            finish()
        }
    }
}
