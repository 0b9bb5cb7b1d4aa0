/*
 * Hosts an offers web page in a WebView and turns taps inside it into store purchases through the
 * activity-scoped CNLandingPageViewModel. On view creation it asks the view model for offers. A
 * Success state stores the first offer's page URL and requests product details for the selected
 * offer's first price. The resulting FullPaid or Trial billing event builds the page URL with
 * pricing, user and context query parameters and loads it. A payment link on the page selects an
 * offer; after sign-in and existing-subscription checks it starts a purchase, and the validated
 * result either opens payment or shows an alert.
 */
package fr.dratetro.useCases.offers

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.belrovel.android.networking.repository.IssueRepository
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.billing.ProductDetailsState
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.models.BillingProductDetails
import co.belrovel.android.models.Offer
import co.belrovel.android.models.SubscriptionPeriod
import co.belrovel.android.models.SubscriptionPeriodUnit
import co.belrovel.android.models.result.UserOffersUiState
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.preferences.TypedSharedPreferences
import tracking.Tracker
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManagerObserver
import fr.dratetro.manager.purchaseManager.PurchaseIssueCallback
import fr.dratetro.model.LKIssuePurchaseInfo
import fr.dratetro.useCases.payment.createIntent
import fr.dratetro.useCases.settings.LKSettingsEntry
import fr.dratetro.useCases.signin.LKSignInActivity
import co.belrovel.android.features.authentication.AuthenticationActivity
import fr.dratetro.useCases.signup.offer.OnBoardingOfferActivity
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.LKUtils
import dialogs.Dialogs
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Serves as the click listener for the reload and later buttons wired in bindViews, and as the
 * callback handed to the purchase issue observer created in onAttach.
 */
class LKUnBounceOffersFragment : BaseOffersFragment(), View.OnClickListener, PurchaseIssueCallback {
    /**
     * All flags start false. updateVisibility applies laterButtonVisible and logoVisible, and it
     * is only called from setupWebView, so values assigned after the view is created are not
     * applied by this fragment.
     */
    class OffersViewState {
        var bannerVisible: Boolean = false
        var logoVisible: Boolean = false
        var laterButtonVisible: Boolean = false
    }

    @Inject
    lateinit var userOffersHandler: UserOffersHandler

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var storesHandler: StoresHandlerImpl

    @Inject
    lateinit var deviceInfo: IssueRepository

    @Inject
    lateinit var userSharedPreferences: TypedSharedPreferences

    /**
     * Obtained with activityViewModels, so offers, the selected offer, product details and
     * purchase state live in the host activity's scope rather than this fragment's.
     */
    private val viewModel: CNLandingPageViewModel by activityViewModels()

    // Views
    private var lightContainer: RelativeLayout? = null
    /**
     * Filled by bindViews. Every use goes through a safe call, so an id missing from the layout
     * leaves that view's updates silently skipped.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var errorLayout: LinearLayout? = null
    private var errorTitleView: LKTextViewNew? = null
    private var errorDescriptionView: LKTextViewNew? = null
    private var reloadButton: LKButtonNew? = null
    private var logoView: ImageView? = null
    private var laterButton: RelativeLayout? = null
    private var laterButtonText: LKTextViewNew? = null
    private var scrollView: NestedScrollView? = null

    // Observers
    private var purchaseObserver: LKPurchaseIssueManagerObserver? = null

    /**
     * contextType and actionSource are set from the arguments in onCreate. contextType feeds the
     * reason query parameter, and actionSource feeds the ActionSource analytics attribute.
     */
    private var contextType: LKOffersPageViewControllerContextType? = null
    private var actionSource: OfferActionSource? = null
    /**
     * Receives the later-button tap. When unset, the tap does nothing.
     */
    var laterListener: LaterClickListener? = null
    var viewState: OffersViewState? = null
    /**
     * Seeded from viewModel.getFirstOfferPageUrl in onCreate and replaced in applyOffers. While it
     * is null, loadOfferUrl shows the error view instead of loading.
     */
    private var offerPageUrl: String? = null

    companion object {
        /**
         * The keys "context_type" and "action_source" must match the reads in onCreate. A null
         * argument is stored as null and skipped on read, which leaves the field null.
         */
        fun newInstance(
            contextType: LKOffersPageViewControllerContextType?,
            actionSource: OfferActionSource?
        ): LKUnBounceOffersFragment {
            val args = Bundle()
            val fragment = LKUnBounceOffersFragment()
            args.putSerializable("context_type", contextType)
            args.putSerializable("action_source", actionSource)
            fragment.setArguments(args)
            return fragment
        }
    }

    private fun resetPadding() {
        lightContainer?.setPaddingRelative(0, 0, 0, 0)
        scrollView?.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Always appends reason, which getContextReason never returns empty, plus inUnlimitedCatalogue
     * as "true" or "false" from userHandler.isPublicationFollowed. A null builder is returned as
     * null, so the caller's build is skipped.
     */
    private fun addQueryParams(uriBuilder: Uri.Builder?): Uri.Builder? {
        val reason = getContextReason()
        if (reason.isNotEmpty() && uriBuilder != null) {
            uriBuilder.appendQueryParameter("reason", reason)
        }
        val hasPublication = userHandler.isPublicationFollowed(0)
        uriBuilder?.appendQueryParameter("inUnlimitedCatalogue", if (hasPublication) "true" else "false")
        return uriBuilder
    }

    private fun updateVisibility() {
        viewState?.let { state ->
            laterButton?.visibility = if (state.laterButtonVisible) View.VISIBLE else View.GONE
            logoView?.visibility = if (state.logoVisible) View.VISIBLE else View.GONE

            // Hiding the logo also zeroes the padding of the container and scroll view. Nothing
            // here restores that padding when the logo is visible.
            if (!state.logoVisible) {
                resetPadding()
            }
        }
    }

    /**
     * The negative button opens LKSignInActivity and the positive one opens
     * AuthenticationActivity, both through FlaggedIntent. Dismissing the dialog takes no action.
     */
    private fun showSignInDialog() {
        val builder = AlertDialogBuilder(requireContext())
        builder.setMessage(getString(R.string.landing_page_alertview_signin_message))
            .setTitle(getString(R.string.landing_page_alertview_signin_title))
        builder.setNegativeButton(getString(R.string.menu_invitation_login)) { dialog, which ->
            startActivity(
                FlaggedIntent(
                    activity, LKSignInActivity::class.java
                )
            )
        }
        builder.setPositiveButton(getString(R.string.signup_first_fragment_title)) { dialog, which ->
            startActivity(
                FlaggedIntent(
                    activity, AuthenticationActivity::class.java
                )
            )
        }
        builder.setOnDismissListener { dialog -> }
        builder.show()
    }

    /**
     * Used when a logged-in user already has subscriptions loaded. Only the positive button goes
     * on to startPurchase with the same offer; cancelling the dialog starts nothing.
     */
    private fun showAnotherOfferDialog(offer: Offer) {
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(getString(R.string.offer_buy_anotherOffer_Title))
        builder.setMessage(getString(R.string.offer_buy_anotherOffer_message))
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.offer_view_button_title)) { dialog, which ->
            startPurchase(offer)
            dialog.cancel()
        }
        builder.show()
    }

    /**
     * Maps the page context to the reason query value. ArticleBookmark and ArticleRead give
     * "article", IssueRead gives "issue", and Subscribe or a null contextType gives "subscribe".
     */
    private fun getContextReason(): String {
        return when (contextType) {
            LKOffersPageViewControllerContextType.LKOffersPageViewControllerContextArticleBookmark,
            LKOffersPageViewControllerContextType.LKOffersPageViewControllerContextArticleRead -> "article"
            LKOffersPageViewControllerContextType.LKOffersPageViewControllerContextIssueRead -> "issue"
            else -> "subscribe"
        }
    }

    /**
     * A single-button alert, shown when purchase validation reports
     * ValidateGooglePurchaseResult.NoInternetError.
     */
    private fun showNoInternetAlert() {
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

    /**
     * A single-button alert, shown when purchase validation reports
     * ValidateGooglePurchaseResult.Error.
     */
    private fun showPurchaseErrorAlert() {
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

    /**
     * Runs after a successful validation. It clears the view model's purchase state, restarts
     * RootActivity with FLAG_ACTIVITY_CLEAR_TASK, and then starts the intent from createIntent on
     * top of it.
     */
    private fun openPayment() {
        viewModel.resetPurchaseState()
        RootActivity.openWithFlag(requireContext(), Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(
            requireContext().createIntent()
        )
    }

    /**
     * Treats the first pricing phase of the first offer detail as the trial and the second phase
     * as the regular price. It then passes both to loadOfferUrl as page query parameters.
     */
    private fun sendTrialAnalytics(details: BillingProductDetails) {
        val offerDetail = details.subscriptionOfferDetails?.get(0)
        val trialOffer = offerDetail?.pricingPhases?.get(0)
        // A trial costing zero micros is written as the number followed by the currency code, for
        // example "0" plus a space plus the code. Any other trial price uses the store's
        // formattedPrice.
        val priceString = if (trialOffer != null && trialOffer.priceAmountMicros.toInt() == 0) {
            "${trialOffer.priceAmountMicros.toInt()} ${trialOffer.priceCurrencyCode}"
        } else {
            trialOffer?.formattedPrice
        }

        val extra = HashMap<String, Any?>()
        extra["trialPrice1"] = priceString ?: ""
        // formatPeriod turns the trial's billing period into text such as the count followed by a
        // plural unit word. A missing period becomes an empty string.
        extra["trialPeriod1"] = trialOffer?.billingPeriod?.let { formatPeriod(it) } ?: ""
        val offer = offerDetail?.pricingPhases?.get(1)
        extra["trial1"] = "true"
        extra["price1"] = offer?.formattedPrice ?: ""
        loadOfferUrl(extra)
    }

    /**
     * Used for offers without a trial. It sends trial1 "false" and trialPrice1 "0", and sets
     * price1 to the first phase's formatted price, or "" when there is no offer detail.
     */
    private fun sendFreeAnalytics(details: BillingProductDetails) {
        val offer = details.subscriptionOfferDetails?.get(0)

        val price = if (offer != null) offer.pricingPhases[0].formattedPrice else ""
        val extra = HashMap<String, Any?>()

        extra["trial1"] = "false"
        extra["trialPrice1"] = "0"
        extra["price1"] = price
        loadOfferUrl(extra)
    }

    // Handles links opened from inside the offers page; returns true when the link was consumed.
    private fun handleUri(uri: Uri?): Boolean {
        // The checks run in order on the whole URL string, so a URL containing "/payment/" is
        // handled as a payment even if it also contains "legal". Returning false lets the WebView
        // load the link itself.
        if (uri != null) {
            if (uri.toString().contains("/payment/")) {
                // The last path segment is parsed as the offer id, so a link ending in
                // "/payment/42" selects offer 42.
                val offerId = uri.lastPathSegment?.toInt()
                openOfferById(offerId)
                return true
            } else if (uri.toString().contains("privacypolicy")) {
                openExternalUrl(uri.toString())
                return true
            } else if (uri.toString().contains("legal")) {
                openExternalUrl(uri.toString())
                return true
            } else if (uri.toString().contains("mailto")) {
                // The recipient is the text between the first and second colon of the link, so
                // "mailto:" followed by an address passes just the address to LKUtils.sendEmail.
                val uriArray = uri.toString().split(":").toTypedArray()
                LKUtils.sendEmail(
                    context, arrayOf<String>(uriArray[1]),
                    LKSettingsEntry.CONTACT_CUSTOMER_CARE.title,
                    LKUtils.getEmailFooter()
                )
                return true
            }
        }
        return false
    }

    /**
     * Must run before setupWebView and localizeView, which work on the fields assigned here. The
     * reload and later buttons route their taps to onClick.
     */
    private fun bindViews(view: View?) {
        lightContainer = view?.findViewById(R.id.offers_light_container)
        webView = view?.findViewById(R.id.offers_webview)
        progressBar = view?.findViewById(R.id.offers_progress_bar)
        errorLayout = view?.findViewById(R.id.offers_error_layout)
        errorTitleView = view?.findViewById(R.id.offers_error_textview_title)
        errorDescriptionView = view?.findViewById(R.id.offers_error_textview_description)
        reloadButton = view?.findViewById(R.id.offers_reload_button)
        logoView = view?.findViewById(R.id.offers_light_logo)
        laterButton = view?.findViewById(R.id.offers_light_later_button)
        laterButtonText = view?.findViewById(R.id.offers_light_later_button_text)
        scrollView = view?.findViewById(R.id.offers_light_scroll)

        laterButton?.setOnClickListener(this)
        reloadButton?.setOnClickListener(this)
    }

    /**
     * Builds the page URL with these parameters, in order: embed, offerId and the extra entries
     * when a selected offer exists, then partner, user, connection and utm_source, and finally
     * reason and catalogue flag through addQueryParams.
     */
    private fun loadOfferUrl(extra: HashMap<String, Any?>) {
        var success = false
        val url = offerPageUrl

        if (url != null) {
            val builder = Uri.parse(url)?.buildUpon()
            builder?.appendQueryParameter("embed", "true")
            // Without a selected offer, neither offerId nor the pricing extras from the billing
            // event are appended.
            val offer = viewModel?.selectedOffer
            if (offer != null) {
                builder?.appendQueryParameter("offerId", offer.offerId.toString())
                for ((key, value1) in extra.entries) {
                    builder?.appendQueryParameter("$key", "${value1}")
                }
            }
            val user = userHandler.getUser()
            val partnerId = userHandler.getPartner().name
            // A logged-in state with a null user still counts as anonymous, giving userId
            // "anonymous" and connected "0".
            val userId =
                if (userHandler.isLogged && user != null) {
                    user.userId
                } else {
                    "anonymous"
                }
            val connected = if (userHandler.isLogged && user != null) "1" else "0"

            builder?.appendQueryParameter("partnerId", partnerId)
            builder?.appendQueryParameter("userId", "$userId")
            builder?.appendQueryParameter("connected", connected)
            builder?.appendQueryParameter("utm_source", "AndroidApp")
            val uri = addQueryParams(builder)?.build()
            Logger.log("offerUrl %s", "$uri")

            if (webView != null) {
                webView?.loadUrl("$uri")
                success = true
            }
        }

        // The error view appears when offerPageUrl or the WebView is null. Page load failures
        // after this point are reported through the WebViewClient's onReceivedError.
        if (!success) {
            showErrorView()
        }
    }

    /**
     * Combines the unit count with the matching plural resource; for example, 3 and MONTH give "3
     * " followed by the months plural for 3. Any other unit gives the number and a trailing space.
     */
    private fun formatPeriod(subscriptionPeriod: SubscriptionPeriod): String {
        val period = when (subscriptionPeriod.periodUnit) {
            SubscriptionPeriodUnit.DAY -> resources.getQuantityString(
                R.plurals.common_period_days,
                subscriptionPeriod.numberOfUnitsPeriods
            )

            SubscriptionPeriodUnit.MONTH -> resources.getQuantityString(
                R.plurals.common_period_months,
                subscriptionPeriod.numberOfUnitsPeriods
            )

            SubscriptionPeriodUnit.YEAR -> resources.getQuantityString(
                R.plurals.common_period_years,
                subscriptionPeriod.numberOfUnitsPeriods
            )

            else -> ""
        }
        return "${subscriptionPeriod.numberOfUnitsPeriods} $period"
    }

    private fun onLaterClicked() {
        laterListener?.onLaterClicked()
    }

    /**
     * Keeps the web view hidden behind the spinner until onPageFinished reveals it. updateOffers
     * then restarts the chain of offers, product details and page load.
     */
    private fun onReloadClicked() {
        errorLayout?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        webView?.visibility = View.GONE

        viewModel.updateOffers()
    }

    private fun onLoadFailed() {
        showErrorView()
    }

    /**
     * An empty or null list leaves offerPageUrl and the selected offer unchanged.
     */
    private fun applyOffers(offers: List<Offer?>?) {
        if (offers?.isNotEmpty() == true) {
            viewModel.loadSelectedOffer()

            // The URL comes from the first offer in the list. Product details are requested for
            // viewModel.selectedOffer, read after loadSelectedOffer has been called.
            offerPageUrl = offers.first()?.offerPageUrl

            viewModel.selectedOffer?.prices?.firstOrNull()?.googleId?.let {
                viewModel.fetchProductDetails(mutableListOf<String>().apply { add(it) })
            }
        }
    }

    /**
     * Reached from payment links. A null offer, or a logged-in state with no user object, does
     * nothing.
     */
    private fun onOfferSelected(offer: Offer?) {
        offer?.let {
            val currentUser = userHandler.getUser()
            // A logged-out user gets the sign-in dialog only while the error layout is not
            // visible.
            if (!userHandler.isLogged && errorLayout?.visibility != View.VISIBLE) {
                showSignInDialog()
                return
            }

            currentUser?.let {
                // Inside OnBoardingOfferActivity the confirmation dialog is skipped, and the
                // purchase starts directly.
                if (userHandler.hasSubscriptionsLoaded() && activity !is OnBoardingOfferActivity) {
                    showAnotherOfferDialog(offer)
                    return
                }

                startPurchase(offer)
            }
        }
    }

    /**
     * Buys the first price's googleId through the view model. An offer with no prices or no
     * googleId starts nothing.
     */
    private fun startPurchase(offer: Offer?) {
        offer?.prices?.firstOrNull()?.googleId?.let { purchaseId ->
            viewModel.purchaseSku(requireActivity(), purchaseId)
        }
    }

    /**
     * Searches only offers from a current Success state. Any other state, or an unknown id, yields
     * null, which onOfferSelected ignores.
     */
    private fun openOfferById(offerId: Int?) {
        offerId?.let {
            val offer = (viewModel.offersUiState.value as? UserOffersUiState.Success)?.offers?.firstOrNull {
                it?.offerId == offerId
            }
            onOfferSelected(offer)
        }
    }

    /**
     * JavaScript is enabled for the offers page. Both shouldOverrideUrlLoading overloads send
     * links to handleUri so in-page taps can be intercepted.
     */
    private fun setupWebView() {
        webView?.settings?.javaScriptEnabled = true

        webView?.webViewClient = object : WebViewClient() {
            var loadCount = 0

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                loadCount++
            }

            // The web view stays hidden from reload or error until a page finishes, and only then
            // replaces the spinner.
            override fun onPageFinished(v: WebView?, url: String?) {
                super.onPageFinished(v, url)
                progressBar?.visibility = View.GONE
                webView?.visibility = View.VISIBLE
            }

            override fun onPageStarted(v: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(v, url, favicon)
            }

            // Any reported resource error, not only one for the main page, switches to the error
            // view.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showErrorView()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUri(Uri.parse(url))
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleUri(Uri.parse(request?.url.toString()))
            }
        }

        updateVisibility()
    }

    /**
     * Hides both the spinner and the page and shows the retry layout, whose button leads to
     * onReloadClicked.
     */
    private fun showErrorView() {
        progressBar?.visibility = View.GONE
        webView?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    /**
     * Opens the link with ACTION_VIEW in an external app rather than inside the WebView.
     */
    private fun openExternalUrl(url: String) {
        val uri = Uri.parse(url).buildUpon().build()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * The observer is registered on attach and unregistered in onDestroy, so this fragment keeps
     * receiving purchase callbacks for its whole lifetime, not only while its view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        purchaseObserver = LKPurchaseIssueManagerObserver(this).also {
            it.register()
        }
    }

    override fun onDestroy() {
        purchaseObserver?.unregister()
        super.onDestroy()
    }

    /**
     * Arguments are read only when present. offerPageUrl is seeded here so that a billing event
     * arriving before the offers state can still load a page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            if (args.getSerializable("context_type") != null) {
                contextType = args.getSerializable("context_type") as LKOffersPageViewControllerContextType?
            }

            offerPageUrl = viewModel.getFirstOfferPageUrl()

            if (args.getSerializable("action_source") != null) {
                actionSource = args.getSerializable("action_source") as OfferActionSource?
            }
        }
    }

    /**
     * bindViews must precede setupWebView and localizeView, since both use the bound fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_unbounce_offers, container, false)
        bindViews(view)
        setupWebView()
        localizeView()
        return view
    }

    fun localizeView() {
        errorTitleView?.text = getString(R.string.error_screen_connexion_error_title)
        errorDescriptionView?.text = getString(R.string.error_scree_connexion_error_content)
        reloadButton?.text = getString(R.string.common_alert_button_retry)
        laterButtonText?.text = getString(R.string.later)
    }

    /**
     * Matches the tapped view by id against the two bound buttons; any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view?.id == reloadButton?.id) {
            onReloadClicked()
        } else if (view?.id == laterButton?.id) {
            onLaterClicked()
        }
    }

    /**
     * Sends a price-view screen event with the action source label, the store currency, the
     * platform and the selected product id, which is null when no details are loaded yet.
     */
    private fun trackActionSource() {
        val currency = storesHandler.getCurrency()
        val attributes = HashMap<String, String>()

        when (actionSource) {
            OfferActionSource.OfferActionSourceStickyBanner -> attributes["ActionSource"] = "StickyBanner"
            OfferActionSource.OfferActionSourceMyAccount -> attributes["ActionSource"] = "My account"
            OfferActionSource.OfferActionSourceMy5tab -> attributes["ActionSource"] = "5th tab"
            OfferActionSource.OfferActionSourceOnSignUp -> attributes["ActionSource"] = "SignUp"
            null -> {}
        }
        attributes["currency"] = currency.toString()
        attributes["Platform"] = "Android"
        val productDetails = viewModel?.selectedProductDetails
        Tracker.trackScreen(AnalyticsEvent.priceView(), attributes + mapOf("productId" to productDetails?.productId))
    }

    /**
     * Runs on every resume, so returning to this screen tracks another price view.
     */
    override fun onResume() {
        super.onResume()
        trackActionSource()
    }

    /**
     * The spinner is shown first and stays up until a page finishes, an error appears, or
     * loadingState turns false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar?.visibility = View.VISIBLE

        // Each store transaction shows the spinner and is sent for validation. The outcome arrives
        // through purchaseResultState below.
        lifecycleScope.launchWhenStarted {
            viewModel.transactions.collect {
                progressBar?.visibility = View.VISIBLE
                viewModel.validateGooglePurchase(it)
            }
        }

        // Observe offers and its state
        viewLifecycleOwner.lifecycleScope.launch {
            // Offers are collected only while RESUMED, so Success or Error states emitted while
            // paused are applied on the next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.offersUiState.collect { state ->
                    when (state) {
                        is UserOffersUiState.Success -> applyOffers(state.offers)
                        is UserOffersUiState.Error -> onLoadFailed()
                        else -> {}
                    }
                }
            }
        }
        // Observe product details
        viewLifecycleOwner.lifecycleScope.launch {
            // Product details drive the page load. FullPaid and Trial both end in loadOfferUrl,
            // while Failed shows the error view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingEvents.collect { state ->
                    when (state) {

                        is ProductDetailsState.FullPaid -> {
                            sendFreeAnalytics(state.details)
                        }

                        is ProductDetailsState.Failed -> {
                            showErrorView()

                        }

                        is ProductDetailsState.Trial -> {
                            sendTrialAnalytics(state.details)
                        }

                        is ProductDetailsState.Loading -> {
                            progressBar?.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.loadingState.collect {
                progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // Maps validation outcomes: Success opens payment, Error and NoInternetError show alerts,
        // and any other result is ignored.
        lifecycleScope.launchWhenStarted {
            viewModel.purchaseResultState.collect {
                when (it) {
                    is ValidateGooglePurchaseResult.Error -> showPurchaseErrorAlert()
                    is ValidateGooglePurchaseResult.NoInternetError -> showNoInternetAlert()
                    is ValidateGooglePurchaseResult.Success -> openPayment()
                    else -> {

                    }
                }
            }
        }
        // Called after all collectors are launched, so their observation is already set up when
        // the offers load is requested.
        viewModel.updateOffers()
    }

    /**
     * Passed through the arguments bundle as a Serializable; getContextReason reads it to choose
     * the reason parameter.
     */
    enum class LKOffersPageViewControllerContextType(var mType: Int) {
        LKOffersPageViewControllerContextIssueRead(0),
        LKOffersPageViewControllerContextArticleRead(1),
        LKOffersPageViewControllerContextArticleBookmark(2),
        LKOffersPageViewControllerContextSubscribe(3);
    }

    /**
     * Implemented by whoever hosts the fragment and assigned to laterListener to receive
     * later-button taps.
     */
    interface LaterClickListener {
        fun onLaterClicked()
    }

    /**
     * trackActionSource maps each value to a label: StickyBanner, "My account", "5th tab" and
     * SignUp.
     */
    enum class OfferActionSource(var mType: Int) {
        OfferActionSourceStickyBanner(0),
        OfferActionSourceMyAccount(1),
        OfferActionSourceMy5tab(2),
        OfferActionSourceOnSignUp(3);
    }

    override fun onIssuePurchased(purchaseInfo: LKIssuePurchaseInfo?) {

    }

    override fun onIssuePurchaseError(purchaseInfo: LKIssuePurchaseInfo?, error: LKNetworkError?) {

    }

    override fun onIssuePurchaseCancelled(purchaseInfo: LKIssuePurchaseInfo?) {

    }

    override fun onOfferPurchaseError(offer: Offer?, error: LKNetworkError?) {
    }

    override fun onOfferPurchased(offer: Offer?) {
    }

    override fun onOfferRestored(offer: Offer?) {

    }

    override fun onPurchaseStarted() {
    }
}
