/*
 * Hosts the payment flow and drives it from the shared view model. onCreate copies the purchase
 * info, offer and purchase type from the launching intent into the view model, binds and starts
 * the loader, subscribes to the view model and only then asks it to fetch the saved cards. The
 * card list picks the first screen shown in payment_container_layout: a card selector when cards
 * exist, or the add-card form when the list is empty. Loading state toggles a touch-blocking
 * overlay, a network error closes the activity, a purchase error brings up the error screen, and
 * completion leaves in a way that depends on the purchase type.
 */
package fr.dratetro.useCases.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import co.belrovel.android.models.Offer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.LKRootActivity
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.model.LKIssuePurchaseInfo
import navigation.FragmentNavigator

@AndroidEntryPoint
class LKPaymentActivity : Hilt_LKPaymentActivity() {

    private var loaderContainer: ConstraintLayout? = null
    private var loaderImage: ImageView? = null

    val viewModel: LKPaymentViewModel by viewModels()

    private fun observeViewModel() {
        viewModel.networkError.observe(this) { finishOnError(it) }
        viewModel.creditCards.observe(this) { navigateToCardScreen(it) }
        viewModel.loading.observe(this) { onLoadingChanged(it) }

        // If the back stack has an entry, the top one is popped first, so the error fragment
        // replaces the failed screen instead of stacking on top of it.
        viewModel.issuePurchaseErrorEvent.observe(this, object : Observer<Unit?> {
            override fun onChanged(value: Unit?) {
                if(supportFragmentManager.backStackEntryCount > 0 ) {
                    supportFragmentManager.popBackStackImmediate()
                }
                FragmentNavigator.pushFragment(
                    this@LKPaymentActivity,
                    LKPaymentErrorFragment(),
                    R.id.payment_container_layout,
                    true,
                    intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                )
            }
        })

        viewModel.purchaseCompletedEvent.observe(this, object : Observer<Unit?> {
            override fun onChanged(value: Unit?) {
                val purchaseType = viewModel.purchaseType
                // ISSUE starts the createIntent() intent and finishes. OFFER first restarts
                // LKRootActivity with FLAG_ACTIVITY_CLEAR_TASK and then does the same. Any other
                // value does nothing, and the activity stays open.
                when(purchaseType) {
                    LKPurchaseIssueManager.PurchaseType.ISSUE -> {
                        startActivity(
                            this@LKPaymentActivity.createIntent()
                        )
                        finish()
                    }
                    LKPurchaseIssueManager.PurchaseType.OFFER -> {
                        LKRootActivity.startWithFlags(this@LKPaymentActivity, Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(
                            this@LKPaymentActivity.createIntent()
                        )
                        finish()
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Hiding clears FLAG_NOT_TOUCHABLE again, so the window keeps ignoring touches until loading
     * turns false.
     */
    private fun setLoaderVisible(visible: Boolean) {
        if (visible) {
            loaderContainer?.visibility = View.VISIBLE
            // Block touches while the loader is shown
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            loaderContainer?.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * This only loads the animation into the image view. Visibility is handled separately by
     * setLoaderVisible, and if bindViews has not set loaderImage, nothing is loaded.
     */
    private fun showLoader() {
        loaderImage?.let {
            Glide.with(this)
                .load(R.raw.loader).diskCacheStrategy(DiskCacheStrategy.NONE).into(it)
        }
    }

    private fun finishOnError(error: LKNetworkError?) {
        finish()
    }

    /**
     * A null list is ignored. A non-empty list is stored as selectableCards before the selector
     * fragment is shown, while an empty list goes straight to the add-card fragment.
     */
    private fun navigateToCardScreen(creditCards: List<LKSelectableCreditCard>?) {
        if (creditCards == null) {
            return
        }

        if (creditCards.isNotEmpty()) {
            viewModel.selectableCards = creditCards

            FragmentNavigator.showFragment(
                this,
                LKPaymentSelectorCardFragment(),
                R.id.payment_container_layout,
                animations = intArrayOf(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out,
                    R.anim.slide_left_in,
                    R.anim.slide_right_out
                )
            )
        } else {
            FragmentNavigator.showFragment(
                this,
                LKPaymentAddCardFragment(),
                R.id.payment_container_layout,
                animations = intArrayOf(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out,
                    R.anim.slide_left_in,
                    R.anim.slide_right_out
                )
            )
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        setLoaderVisible(isLoading)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        // Each extra is optional, but a present value is cast unchecked, so an extra of another
        // type throws ClassCastException here.
        intent?.let { intent ->
            intent.getSerializableExtra("issuePurchaseInfo")?.let {
                viewModel.purchaseInfo = it as LKIssuePurchaseInfo
            }

            intent.getSerializableExtra("offer")?.let {
                viewModel.offer = it as Offer
            }

            intent.getSerializableExtra("purchaseType")?.let {
                viewModel.purchaseType = it as LKPurchaseIssueManager.PurchaseType
            }
        }

        bindViews()
        showLoader()

        // Subscribing before the fetch makes sure the loading, card and error updates it triggers
        // are handled.
        observeViewModel()

        viewModel.fetchCreditCards()
    }

    fun bindViews() {
        loaderContainer = findViewById(R.id.loader_container)
        loaderImage = findViewById(R.id.loader_image_view)
    }
}
