/*
 * Shows the order confirmation step of a payment flow: the chosen credit card, the offer or single
 * issue being bought, and the terms to accept before paying. onCreateView finds the views, sets
 * static labels, wires listeners, then fills card and product details from the activity-scoped
 * view model. The validate button starts disabled and follows the terms checkbox state. Tapping it
 * calls viewModel.purchase(), while the back button pops the host activity's fragment back stack.
 * All view fields are set in bindViews, so every other setup step depends on running after it.
 */
package fr.dratetro.useCases.payment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.utils.ResourceUtils
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import tracking.Tracker
import analytics.PageNames

/**
 * Registers itself as the click listener for both buttons, so onClick tells them apart by view id.
 */
class LKPaymentOrderFragment: Fragment(), View.OnClickListener {
    /**
     * activityViewModels shares one LKPaymentViewModel with the host activity and its other
     * fragments, so selectedCard, offer and purchaseInfo set earlier in the flow are readable
     * here.
     */
    private val viewModel: LKPaymentViewModel by activityViewModels()

    /**
     * View references stay null until bindViews runs; every later write uses a safe call, so an id
     * missing from the layout just skips that update.
     */
    private var cardRadioButton: RadioButton? = null
    private var cardNumberTextView: LKTextViewNew? = null
    private var cardTypeTextView: LKTextViewNew? = null
    private var cardNameTextView: LKTextViewNew? = null
    private var cardDateExpireTextView: LKTextViewNew? = null
    /**
     * The expiry date view and the expired notice occupy the same spot; bindCreditCard shows
     * exactly one of them.
     */
    private var cardDateExpiredTextView: LKTextViewNew? = null
    private var backButton: LKButtonNew? = null
    private var validateButton: LKButtonNew? = null
    private var offerHeaderTitleTextView: LKTextViewNew? = null
    private var offerTrialTitleTextView: LKTextViewNew? = null
    private var offerTrialSubtitleTextView: LKTextViewNew? = null
    private var offerTrialPriceTextView: LKTextViewNew? = null
    private var offerSectionTwoTitleTextView: LKTextViewNew? = null
    private var offerSectionTwoSubtitleTextView: LKTextViewNew? = null
    private var offerSectionTwoPriceTextView: LKTextViewNew? = null
    private var subscriptionTermsTextView: LKTextViewNew? = null
    private var subscriptionTermsCheckBox: CheckBox? = null
    private var cardTitleTextView: LKTextViewNew? = null
    private var cardSubtitleTextView: LKTextViewNew? = null

    /**
     * Holds the second price row, visible only for special offers with a trial price.
     */
    private var offerSectionTwoLayout : ConstraintLayout? = null

    /**
     * The checkbox state is copied straight onto the validate button, so purchase is possible only
     * while the terms are ticked.
     */
    private fun onSubscriptionTermsChanged(button: CompoundButton, isSelected: Boolean) {
        validateButton?.isEnabled = isSelected
    }

    /**
     * Sets only the labels that do not depend on view model data; offer and issue texts are filled
     * later by bindCreditCard.
     */
    fun localizeView() {
        cardTitleTextView?.text = ResourceUtils.getString(R.string.payment_order_title)
        cardSubtitleTextView?.text = ResourceUtils.getString(R.string.payment_order_subtitle)
        backButton?.text = ResourceUtils.getString(R.string.payment_add_card_back_button_title)
    }

    /**
     * Buttons are matched by comparing ids, so they need distinct ids in the layout.
     */
    override fun onClick(v: View?) {
        if (v?.id == validateButton?.id) {
            viewModel.purchase()
        } else if (v?.id == backButton?.id) {
            // Requires the host to be LKPaymentActivity; the cast throws ClassCastException for
            // any other activity.
            val activity = activity as LKPaymentActivity
            activity.supportFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.payment_order_fragment, container, false)

        // Order matters: localizeView and setupView write to fields that bindViews assigns, and
        // bindCreditCard runs last so it sets the validate label after setupView has disabled the
        // button.
        bindViews(view)
        localizeView()
        setupView()
        // Without a selected card, the card, offer and terms views keep their layout defaults.
        viewModel.selectedCard?.let { bindCreditCard(it) }

        return view
    }

    fun setupView() {
        backButton?.setOnClickListener(this)
        validateButton?.setOnClickListener(this)
        // Stays disabled until the terms checkbox is checked.
        validateButton?.isEnabled = false
        subscriptionTermsCheckBox?.setOnCheckedChangeListener { button, isSelected ->
            onSubscriptionTermsChanged(button, isSelected)
        }
        // LinkMovementMethod makes links inside the HTML terms text respond to taps.
        subscriptionTermsTextView?.movementMethod = LinkMovementMethod.getInstance()
        cardNameTextView?.applyDefaultStyle(context, 13)
    }

    fun bindViews(itemView: View) {

        cardRadioButton = itemView.findViewById(R.id.card_radio_button)
        cardNumberTextView = itemView.findViewById(R.id.card_number_text_view)
        cardTypeTextView = itemView.findViewById(R.id.card_type_text_view)
        cardNameTextView = itemView.findViewById(R.id.card_name_text_view)
        cardDateExpireTextView = itemView.findViewById(R.id.card_date_expire_text_view)
        cardDateExpiredTextView = itemView.findViewById(R.id.card_date_expired_text_view)
        backButton = itemView.findViewById(R.id.back_button)
        validateButton = itemView.findViewById(R.id.validate_button)
        cardTitleTextView = itemView.findViewById(R.id.card_title_text_view)
        cardSubtitleTextView = itemView.findViewById(R.id.card_subtitle_text_view)
        offerHeaderTitleTextView = itemView.findViewById(R.id.textView_offer_header_title)
        offerTrialTitleTextView = itemView.findViewById(R.id.textView_offer_item_trial_title)
        offerSectionTwoLayout = itemView.findViewById(R.id.constraintLayout_section_two_info)
        offerTrialSubtitleTextView = itemView.findViewById(R.id.textView_item_trial_subtitle)
        offerTrialPriceTextView = itemView.findViewById(R.id.textView_trial_price)
        offerSectionTwoTitleTextView = itemView.findViewById(R.id.textView_section_two_title)
        offerSectionTwoSubtitleTextView = itemView.findViewById(R.id.textView_section_two_subtitle)
        offerSectionTwoPriceTextView = itemView.findViewById(R.id.textView_section_two_price)
        subscriptionTermsTextView = itemView.findViewById(R.id.subscription_terms_title)
        subscriptionTermsCheckBox = itemView.findViewById(R.id.subscription_terms_checkbox)
    }

    /**
     * Fills the card row, then the product section from viewModel.offer, falling back to
     * viewModel.purchaseInfo when offer is null.
     */
    fun bindCreditCard(creditCard: LKSelectableCreditCard) {
        cardRadioButton?.isChecked = true
        // The card brand label is derived from the card number itself.
        cardTypeTextView?.text = LKCreditCardType.fromNumber(creditCard.creditCardNumber).type
        cardNumberTextView?.text =
            String.format("***-%s", creditCard.creditCardNumber.takeLast(4))
        cardNameTextView?.text = creditCard.creditCardName

        // Builds the label, a space, then month/year exactly as stored on the card.
        val expireOnDate =
            "${ResourceUtils.getString(R.string.payment_card_selector_expire_on)} ${creditCard.expirationMonth}/${creditCard.expirationYear}"
        val expireOnColor =
            ForegroundColorSpan(ContextCompat.getColor(AppConfigurator.getInstance(), R.color.content_grey))
        val expireOnString = SpannableString(expireOnDate)

        // The grey span covers only the label: start is the index of the label (0, as the string
        // begins with it) and end adds its length, so the date keeps the default colour.
        expireOnString.setSpan(
            expireOnColor,
            expireOnDate.indexOf(
                ResourceUtils.getString(R.string.payment_card_selector_expire_on),
                0,
                false
            ),
            expireOnDate.indexOf(
                ResourceUtils.getString(R.string.payment_card_selector_expire_on),
                0,
                false
            ) + ResourceUtils.getString(R.string.payment_card_selector_expire_on).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        cardDateExpireTextView?.text = expireOnString

        // An expired card shows the expired notice in place of its date.
        if(CreditCardExpiry.isExpired(creditCard)){
            cardDateExpiredTextView?.visibility = View.VISIBLE
            cardDateExpireTextView?.visibility = View.GONE
        }
        else{
            cardDateExpiredTextView?.visibility = View.GONE
            cardDateExpireTextView?.visibility = View.VISIBLE
        }

        viewModel.offer?.let {

            offerHeaderTitleTextView?.text =
                ResourceUtils.getString(R.string.payment_order_section_offer_header_title)
            val priceOfferString: String

            // A special offer shows the trial price and the regular price in a second section
            if(it.prices?.get(0)?.offerSpecialId != null) {
                offerSectionTwoLayout?.visibility = View.VISIBLE
                offerTrialTitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_item_trial_title)
                offerTrialSubtitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_item_trial_subtitle)
                offerTrialPriceTextView?.text = it.prices?.get(0)?.specialPrice.toString()

                offerSectionTwoTitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_item_regular_title)
                offerSectionTwoSubtitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_item_regular_subtitle)
                offerSectionTwoPriceTextView?.text = it.prices?.get(0)?.price.toString()
                // priceOfferString is the amount charged now: the special price for a special
                // offer, the regular price otherwise; it feeds both the terms text and the button
                // label.
                priceOfferString = it.prices?.get(0)?.specialPrice.toString()
            }else{
                offerSectionTwoLayout?.visibility = View.GONE
                offerTrialTitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_header_unlimited_title)
                offerTrialSubtitleTextView?.text =
                    ResourceUtils.getString(R.string.payment_order_section_offer_item_regular_unlimited_subtitle)
                offerTrialPriceTextView?.text = it.prices?.get(0)?.price.toString()
                priceOfferString = it.prices?.get(0)?.price.toString()
            }

            // The Html.fromHtml overload taking a mode flag exists only from API 24 (N); older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subscriptionTermsTextView?.text = Html.fromHtml(
                    ResourceUtils.getString(
                        R.string.payment_order_subscription_terms,
                        priceOfferString
                    ),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                subscriptionTermsTextView?.text = Html.fromHtml(
                    ResourceUtils.getString(
                        R.string.payment_order_subscription_terms,
                        priceOfferString
                    )
                )
            }
            // The button label embeds the same price as the terms text.
            validateButton?.text = ResourceUtils.getString(R.string.payment_order_validate_button_text, priceOfferString)
            // Reports the displayed offer against the current page name.
            Tracker.trackOffer(
                PageNames.currentPage,
                it
            )
        }?:run {
            // Single issue purchase: one price row, with the issue title as header.
            viewModel.purchaseInfo?.let {
                offerSectionTwoLayout?.visibility = View.GONE
                offerHeaderTitleTextView?.text = it.issue?.title
                offerTrialTitleTextView?.text = ResourceUtils.getString(R.string.payment_order_section_offer_header_issue_title)
                // Prefixes the issue number with "N.", so issue 42 displays as "N. 42".
                offerTrialSubtitleTextView?.text = String.format("%s %s", "N.", it.issue?.issueNumber.toString())
                offerTrialPriceTextView?.text = it.issue.formatedPrice
                validateButton?.text = ResourceUtils.getString(R.string.payment_order_validate_button_text, it.issue.formatedPrice)

                // Same API level split as the offer branch, with issue terms in place of
                // subscription terms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    subscriptionTermsTextView?.text = Html.fromHtml(
                        ResourceUtils.getString(
                            R.string.payment_order_issue_terms,
                            it.issue.formatedPrice
                        ),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    subscriptionTermsTextView?.text = Html.fromHtml(
                        ResourceUtils.getString(
                            R.string.payment_order_issue_terms,
                            it.issue.formatedPrice
                        )
                    )
                }

                // The issue price is sent to the tracker under the key "ProductPrice" alongside
                // the issue itself.
                var paramsNotif: HashMap<String, Any?> = HashMap()
                paramsNotif.put("ProductPrice", it.issue?.price)
                Tracker.trackIssue(
                    PageNames.currentPage, it.issue, paramsNotif
                )

            }
        }
    }
}
