/*
 * Shows a subscription landing page, prices its first offer from billing product details and runs
 * the purchase through a view model shared with the host activity. onCreate reads the offer
 * context that newInstance stored, and onViewCreated uses it to pick the title. Loaded offers
 * select an offer and request its product details, and the resulting billing state rewrites the
 * subscribe button. A subscribe click comes back as a sign-up, subscribe or sign-in event that
 * opens a dialog or the billing flow. Purchased transactions are sent for validation, and the
 * validation result either leaves for the root screen or shows an alert.
 */
package fr.dratetro.useCases.offers

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.networking.repository.IssueRepository
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.billing.ProductDetailsState
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.navigation.OfferContextType
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.BillingProductDetails
import co.belrovel.android.models.Offer
import co.belrovel.android.models.SubscriptionPeriod
import co.belrovel.android.models.SubscriptionPeriodUnit
import co.belrovel.android.models.result.UserOffersUiState
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.preferences.TypedSharedPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import dialogs.Dialogs
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.FragmentLandingPageBinding
import fr.dratetro.useCases.payment.createIntent
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Tracker

/**
 * Hilt fills the lateinit fields below when the fragment is attached, so reading them earlier
 * throws.
 */
@AndroidEntryPoint
class CNLandingPageFragment : Hilt_CNLandingPageFragment(R.layout.fragment_landing_page) {
    /**
     * Chooses the title in localizeView; stays null without arguments, which keeps the default
     * title.
     */
    private var contextType: OfferContextType? = null

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var storesHandler: StoresHandlerImpl

    @Inject
    lateinit var deviceInfo: IssueRepository

    @Inject
    lateinit var userSharedPreferences: TypedSharedPreferences

    companion object {

        @JvmStatic
        fun newInstance(contextType: OfferContextType): CNLandingPageFragment {
            val fragment = CNLandingPageFragment()
            val args = Bundle()
            args.putSerializable("contextType", contextType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Usable only while the view exists, from onViewCreated until the view is destroyed.
     */
    private val binding by viewBinding(FragmentLandingPageBinding::bind)

    /**
     * Activity-scoped, so selectedOffer and the flows survive this fragment's recreation and are
     * shared with other fragments of the same activity.
     */
    private val viewModel: CNLandingPageViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built without newInstance has no arguments and keeps contextType null.
        arguments?.let {
            contextType = it.getSerializable("contextType") as OfferContextType?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // localizeView depends on contextType from onCreate; setupView wires the clicks; subscribe
        // registers the LiveData observers before any offers are requested.
        localizeView()
        setupView()
        subscribe()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection on stop and restarts it on each start, so a
            // state emitted again runs handleOffersLoaded again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Success selects the first offer and fetches its details; Error requests a
                // refresh; any other state is ignored.
                viewModel.offersUiState.collect { state ->
                    when (state) {
                        is UserOffersUiState.Success -> {
                            val offers = state.offers
                            handleOffersLoaded(offers)
                        }
                        is UserOffersUiState.Error -> loadOffers()
                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Waiting shows a placeholder label, while Trial and FullPaid format the button
                // from the product details.
                viewModel.billingEvents.collect { state ->
                    when (state) {
                        is ProductDetailsState.FullPaid -> showFullPaidPricing(state.details)
                        is ProductDetailsState.Trial -> showTrialPricing(state.details)
                        is ProductDetailsState.Waiting -> showWaitingPrice()
                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each batch of transactions shows the loader before validation; the outcome
                // arrives on purchaseResultState.
                viewModel.transactions.collect { transactions ->
                    binding.loadingView?.visibility = View.VISIBLE
                    viewModel.validateGooglePurchase(transactions)
                }
            }
        }

        // These two collectors use the fragment's own lifecycle, not the view's, and
        // launchWhenStarted suspends them below STARTED instead of cancelling.
        this.lifecycleScope.launchWhenStarted {
            viewModel.loadingState.collect { isVisible ->
                binding.loadingView?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        this.lifecycleScope.launchWhenStarted {
            // Only Success navigates; validation errors and no-network results each show a
            // one-button alert.
            viewModel.purchaseResultState.collect { result ->
                when (result) {
                    is ValidateGooglePurchaseResult.Success -> navigateAfterPurchase()
                    is ValidateGooglePurchaseResult.Error -> showPurchasesErrorAlert()
                    is ValidateGooglePurchaseResult.NoInternetError -> showNoInternetAlert()
                    else -> {}
                }
            }
        }

        // Called after the collectors are launched, so results reach them through the flows.
        // trackPriceView sends an event only if selectedProductDetails is already set at this
        // point.
        viewModel.updateOffers()
        trackPriceView()
    }

    private fun showConnectionInvitationAlert() {
        // Connect opens the email sign-in deep link; the other button opens the sign-up deep link.
        Dialogs.show(
            requireContext(),
            getString(R.string.issueView_connectionAlert_white_label_Title),
            getString(R.string.offer_view_connectionAlert_white_label_Message),
            getString(R.string.issueView_connectionAlert_btn_connect),
            getString(R.string.issueView_connectionAlert_btn_subscribe),
            {
                val intent = createDeeplinkIntent(AuthenticationRoute.EmailSignIn().buildUri())
                // This boolean extra is added only on the sign-in path, never on sign-up.
                intent.putExtra("requestLoginForPurchaseIssuesKey", true)
                startActivity(intent)
            },
            { startActivity(createDeeplinkIntent(AuthenticationRoute.EmailSignUp().buildUri())) }
        )
    }

    private fun showAnotherOfferDialog() {
        // Shown on the sign-up event; its positive button starts billing for the offer selected at
        // click time, then dismisses.
        val alert = AlertDialogBuilder(requireContext())
        alert.setTitle(getString(R.string.offer_buy_anotherOffer_Title))
        alert.setMessage(getString(R.string.offer_buy_anotherOffer_message))
        alert.setCancelable(true)
        alert.setPositiveButton(getString(R.string.offer_view_button_title)) { dialog, _ ->
            launchBillingFlow(viewModel.selectedOffer)
            dialog.cancel()
        }
        alert.show()
    }

    private fun showWaitingPrice() {
        binding.subscribeUnlimitedButton.text = getString(R.string.purchase_issue_waiting_price_title)
    }

    private fun showNoInternetAlert() {
        // Only a message and an OK button; the nulls leave out the title, second button and both
        // actions.
        Dialogs.show(
            requireContext(),
            null,
            getString(R.string.alert_error_noInternet),
            getString(R.string.OK),
            null,
            null,
            null
        )
    }

    private fun showPurchasesErrorAlert() {
        // Same one-button form as the no-internet alert, with the purchase error message.
        Dialogs.show(
            requireContext(),
            null,
            getString(R.string.alert_purchases_error),
            getString(R.string.OK),
            null,
            null,
            null
        )
    }

    private fun navigateAfterPurchase() {
        // The purchase state is reset, then RootActivity opens with a cleared task, the payment
        // intent starts and this activity finishes.
        viewModel.resetPurchaseState()
        RootActivity.openWithFlag(requireContext(), Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(requireContext().createIntent())
        activity?.finish()
    }

    private fun showTrialPricing(details: BillingProductDetails) {
        // Phase 0 of the first subscription offer is read as the trial and phase 1 as the regular
        // price.
        val trialPricingPhase = details.subscriptionOfferDetails?.get(0)?.pricingPhases?.get(0)
        val pricingPhase = details.subscriptionOfferDetails?.get(0)?.pricingPhases?.get(1)

        val title =
            if (trialPricingPhase != null && trialPricingPhase.priceAmountMicros.toInt() == 0) {
                trialPricingPhase.billingPeriod?.let { period ->
                    if (period.numberOfUnitsPeriods > 1) {
                        getString(R.string.offer_popin_trial_free_multiple_periods_title, formatPeriod(period))
                    } else {
                        getString(R.string.offer_popin_trial_free_title, formatPeriod(period))
                    }
                }
            } else {
                // Paid trial, for example 1 MONTH at a formatted "0.99": the trial title takes the
                // period text and that price.
                val formattedPeriod = trialPricingPhase?.billingPeriod?.let { formatPeriod(it) }
                getString(R.string.offer_popin_trial_title, formattedPeriod, trialPricingPhase?.formattedPrice)
            }

        binding.subscribeUnlimitedButton.text = title

        // The subtitle shows the regular price that follows the trial.
        binding.subtitleTextView.text = getString(
            R.string.landing_page_subtitle_trial_text,
            pricingPhase?.formattedPrice
        )

        binding.subscribeUnlimitedButton.visibility = View.VISIBLE
        binding.subtitleTextView.visibility = View.VISIBLE
    }

    private fun showFullPaidPricing(details: BillingProductDetails) {
        // Falls back to an empty price when the offer or phase is missing, so the button shows its
        // template with a blank price.
        val formattedPrice = details.subscriptionOfferDetails?.get(0)?.pricingPhases?.get(0)?.formattedPrice ?: ""

        binding.subscribeUnlimitedButton.text = getString(
            R.string.landing_page_button_full_paid_text,
            formattedPrice
        )

        binding.subscribeUnlimitedButton.visibility = View.VISIBLE
        // Hidden because a full-paid offer has no follow-up price to describe.
        binding.subtitleTextView.visibility = View.GONE
    }

    /**
     * Joins the count and its quantity-matched plural word: MONTH with 3 gives "3 " plus the
     * plural for 3. An unknown unit gives the number and a trailing space.
     */
    private fun formatPeriod(period: SubscriptionPeriod): String {
        val typeString = when (period.periodUnit) {
            SubscriptionPeriodUnit.YEAR ->
                resources.getQuantityString(
                    R.plurals.common_period_years,
                    period.numberOfUnitsPeriods
                )
            SubscriptionPeriodUnit.MONTH ->
                resources.getQuantityString(
                    R.plurals.common_period_months,
                    period.numberOfUnitsPeriods
                )
            SubscriptionPeriodUnit.DAY ->
                resources.getQuantityString(R.plurals.common_period_days, period.numberOfUnitsPeriods)
            else -> ""
        }
        return "${period.numberOfUnitsPeriods} $typeString"
    }

    private fun subscribe() {
        // Each observer is bound to the view lifecycle, so it is removed with the view.
        viewModel.signUpEventData.observe(viewLifecycleOwner) { showAnotherOfferDialog() }
        viewModel.subscribeEventData.observe(viewLifecycleOwner) { launchBillingFlow(viewModel.selectedOffer) }
        viewModel.signInEventData.observe(viewLifecycleOwner) { showConnectionInvitationAlert() }
    }

    private fun loadOffers() {
        viewModel.requestRefresh()
    }

    /**
     * A null or empty list keeps the previously selected offer. Details are fetched only when that
     * offer's first price has a Google id.
     */
    private fun handleOffersLoaded(offers: List<Offer>?) {
        if (!offers.isNullOrEmpty()) {
            viewModel.selectedOffer = offers[0]
        }
        val formattedId = viewModel.selectedOffer?.prices?.firstOrNull()?.googleId

        formattedId?.let { id ->
            viewModel.fetchProductDetails(arrayListOf(id))
        }
    }

    private fun launchBillingFlow(selectedOffer: Offer?) {
        // Does nothing without an offer or a Google id on its first price; otherwise buys with the
        // hosting activity.
        val formattedId = selectedOffer?.prices?.firstOrNull()?.googleId
        formattedId?.let { id ->
            viewModel.purchaseSku(requireActivity(), id)
        }
    }

    private fun openUrl(url: String) {
        // Opens the parsed URL unchanged in whichever app handles ACTION_VIEW.
        val uri = Uri.parse(url).buildUpon().build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun trackPriceView() {
        val currency = storesHandler.getCurrency()
        val meta = HashMap<String, String>()
        // The product id is added with meta + pair, which builds a new map and leaves meta
        // unchanged.
        meta["currency"] = currency.toString()
        meta["Platform"] = "Android"
        viewModel.selectedProductDetails?.let { details ->
            Tracker.track(AnalyticsEvent.priceView(), meta + ("productId" to details.productId))
        }
    }

    private fun localizeView() {
        // The issue title is the default; the branch below overrides it per context, and null or
        // unlisted contexts keep it.
        binding.titleTextView.text = getString(
            R.string.landing_page_title_context_white_label_issue
        )

        binding.cguTextView.text = getString(R.string.landing_page_cgu_text)
        binding.policyTextView.text = getString(R.string.landing_page_policy_text)

        // OR keeps the existing paint flags and only adds underlining.
        binding.cguTextView.paintFlags = binding.cguTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.policyTextView.paintFlags = binding.policyTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        when (contextType) {
            OfferContextType.IssueRead -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_white_label_issue)
            }
            OfferContextType.ArticleRead -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_white_label_article)
            }
            OfferContextType.ArticleBookmark -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_save_white_label_article)
            }
            OfferContextType.CollectionRead -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_collection_white_label_read)
            }
            OfferContextType.AudioListen -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_audio_white_label_listen)
            }
            OfferContextType.NewsFeedFilter -> {
                binding.titleTextView.text = getString(R.string.landing_page_title_context_news_feed_white_label_filter)
            }
            else -> Unit
        }
    }

    private fun setupView() {
        // The safe calls skip views that this layout variant does not contain.
        binding.closeButton?.setOnClickListener { viewModel.requestRefresh() }
        // The click only notifies the view model; the reply comes back as one of the events
        // observed in subscribe().
        binding.subscribeUnlimitedButton.setOnClickListener { viewModel.onSubscribeClicked() }

        binding.cguTextView?.setOnClickListener { openUrl(viewModel.getStoreUrl(storesHandler.getStoreUrlName())) }
        binding.policyTextView?.setOnClickListener {
            openUrl(
                viewModel.getStoreLandingUrl(storesHandler.getStoreUrlName())
            )
        }

        // The raw loader animation is loaded without disk caching, and only if the layout has the
        // loader view.
        binding.loaderImageView?.let { loader ->
            Glide.with(this)
                .load(R.raw.loader)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(loader)
        }
    }
}
