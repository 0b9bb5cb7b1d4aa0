/*
 * Shows the purchase options for one issue: its cover, its number and release date, and free,
 * credits and card buttons, all driven by the activity-scoped CNProductPageViewModel. Views are
 * looked up once in onCreateView, and onViewCreated then wires the clicks and starts observing.
 * Each issue and purchase-info emission redraws the header and decides again which buttons are
 * visible. A button click passes a PurchaseMethod to the view model, whose issuePurchased emission
 * launches LKIssuePurchasedActivity with request code 100; the result returns through
 * onActivityResult to the view model.
 */
package fr.dratetro.useCases.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import fr.dratetro.R
import fr.dratetro.activity.BaseActivity
import fr.dratetro.activity.LKIssuePurchasedActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssuePurchaseInfo
import util.DateUtils
import fr.dratetro.utils.DeviceConfig
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.ResourceUtils
import fr.dratetro.views.imageView.LKImageView
import fr.dratetro.extensions.subscribeToNavigationEvents
import dialogs.Dialogs

@Suppress("UNUSED_PARAMETER")
class CNPurchaseOptionsFragment : BaseProductFragment() {

	companion object {
		fun newInstance(): CNPurchaseOptionsFragment {
			return CNPurchaseOptionsFragment()
		}
	}

	/**
	 * Scoped to the host activity, so this fragment shares its state and navigation with the other
	 * product-page fragments.
	 */
	private val viewModel: CNProductPageViewModel by activityViewModels()

	private var toolbar: Toolbar? = null
	private var coverImageView: LKImageView? = null
	private var buyIssueTitleView: LKTextViewNew? = null
	private var issueNumberView: LKTextViewNew? = null
	private var buttonsContainer: LinearLayout? = null
	private var freeButton: LKButtonNew? = null
	private var buyWithCreditsButton: LKButtonNew? = null
	private var buyWithCardButton: LKButtonNew? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		// Binding happens before the view is returned, so every view field is set by the time
		// onViewCreated runs bindClicks and subscribe.
		return inflater.inflate(R.layout.fragment_purchase_options, container, false).also {
			bindViews(it)
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		subscribeToNavigationEvents(viewModel.sharedNavViewModel, R.id.CNProductPageFragment)
	}

	/**
	 * Code 100 matches the startActivityForResult call in subscribe; resultCode is ignored and
	 * data may be null when passed on.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 100) {
			// Pairs with beforePurchaseScreen, which is called just before the purchase screen is
			// launched.
			if (DeviceConfig.isReferentielLite())
				(requireActivity() as BaseActivity).afterPurchaseScreen()
			viewModel.onPurchaseScreenClosed()
			viewModel.handlePurchaseResult(data)
		}
		else
			super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Registered with this fragment as lifecycle owner, so the callback applies only while the
		// fragment is alive; the system back press then goes to the view model rather than
		// straight to the activity.
		this.requireActivity().onBackPressedDispatcher.addCallback(this) {
			viewModel.navigateBack()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.content_white)

		bindClicks()
		subscribe()
	}

	/*Views Binding Methods*/
	private fun bindViews(view: View) {
		toolbar = view.findViewById<Toolbar>(R.id.purchase_options_toolbar).also { it1 ->
			it1?.setNavigationIcon(R.drawable.ic_arrow_back)
		}
		coverImageView = view.findViewById(R.id.purchase_options_cover_image_view)
		buyIssueTitleView = view.findViewById(R.id.purchase_options_buy_issue_title)
		issueNumberView = view.findViewById(R.id.purchase_options_issue_number)
		buttonsContainer = view.findViewById(R.id.purchase_options_buttons_container)
		freeButton = view.findViewById(R.id.purchase_options_free_button)
		buyWithCreditsButton = view.findViewById(R.id.purchase_options_buy_with_credits_button)
		buyWithCardButton = view.findViewById(R.id.purchase_options_buy_with_card)
	}

	/*Views Show/Hide Methods*/
	private fun hideButtons() {
		freeButton?.visibility = View.GONE
		buyWithCreditsButton?.visibility = View.GONE
		buyWithCardButton?.visibility = View.GONE
	}

	private fun showIssue(issue: LKIssue, checkPurchaseInfo: LKIssuePurchaseInfo) {
		fillIssueHeader(issue)
		updateButtons(issue, checkPurchaseInfo)
	}

	/*Views Filling Methods*/
	private fun fillIssueHeader(issue: LKIssue) {
		// Labels are reset on every emission, so they follow whatever ResourceUtils returns at
		// that moment.
		localizeView()

		coverImageView?.setImageUrl(issue.coverUrl)

		// Issue number 0 leaves the number text unchanged, and the release date below is then
		// appended to that existing text.
		issue.issueNumber
			.let { number ->
				if (number != 0) {
					var numberStr = "" + number
					// Keeps at most the first four digits: 12345 shows as "1234", while 987 stays
					// "987".
					if (numberStr.length > 3) {
						numberStr = numberStr.substring(0, 4)
					}
					issueNumberView?.setText(
						String.format(
							"%s %s",
							ResourceUtils.getString(R.string.issueView_textview_issue_number),
							numberStr
						)
					)
				}
			}

		if (issue.releaseDate != null) {
			// Appends to the number text, giving for example "<issue label> 42 <date label>
			// <formatted date>".
			issueNumberView?.append(" " + ResourceUtils.getString(R.string.issueView_textview_release_date) + " " + DateUtils.format(issue.releaseDate))
		}

		//Cover
		val issueCover = issue.coverUrl
		if (issueCover != null) {
			coverImageView?.setImageUrl(issueCover)
		}
	}

	private fun updateButtons(issue: LKIssue, checkPurchaseInfo: LKIssuePurchaseInfo) {
		// Resets all three buttons first, so a button shown for an earlier emission does not stay
		// visible; several buttons can end up visible together.
		hideButtons()

		if (issue.isFree)
			freeButton?.visibility = View.VISIBLE

		if (viewModel.canBuyWithCredits(checkPurchaseInfo)) {
			// A price of 1 uses the singular label and 2 or more the plural one, giving for
			// example "3 <plural label>".
			val isPlural = checkPurchaseInfo.issueCreditPrice > 1
			val key =
				if (isPlural) R.string.issueView_button_buy_with_credits else R.string.issueView_button_buy_with_credit
			val key2 = ResourceUtils.getString(key)
			val titleTmpl = "%s %s"
			val title = String.format(titleTmpl, checkPurchaseInfo.issueCreditPrice.toString(), key2)
			buyWithCreditsButton?.setText(title)
			buyWithCreditsButton?.visibility = View.VISIBLE
		}

		issue.price
			.let { priceDouble ->
				if (priceDouble > 0) {
					buyWithCardButton?.text = issue.getFormatedPrice()
					buyWithCardButton?.visibility = View.VISIBLE
				}
			}
	}

	/*Onclicks Binding Methods*/
	private fun bindClicks() {
		toolbar?.setNavigationOnClickListener {
			onBackClicked()
		}

		freeButton?.setOnClickListener {
			onFreeClicked()
		}

		buyWithCreditsButton?.setOnClickListener {
			onBuyWithCreditsClicked()
		}

		buyWithCardButton?.setOnClickListener {
			onBuyWithCardClicked()
		}
	}

	/*Click callbacks*/
	private fun onBackClicked() {
		viewModel.navigateBack()
	}

	/**
	 * The view model decides what happens next; an issuePurchased emission then launches the
	 * purchase screen.
	 */
	private fun onFreeClicked() {
		viewModel.selectPurchaseMethod(LKPurchaseIssueManager.PurchaseMethod.Free)
	}

	private fun onBuyWithCreditsClicked() {
		viewModel.selectPurchaseMethod(LKPurchaseIssueManager.PurchaseMethod.Credits)
	}

	private fun onBuyWithCardClicked() {
		viewModel.selectPurchaseMethod(LKPurchaseIssueManager.PurchaseMethod.Money)
	}

	/*View Localization Methods*/
	private fun localizeView()
	{
		buyIssueTitleView?.text = ResourceUtils.getString(R.string.purchase_issue_title)

		freeButton?.text = ResourceUtils.getString(R.string.common_button_free)

	}

	/*ViewModel Subscriptions Methods*/
	private fun subscribe() {
		// Each emission pairs the issue with its purchase info, and both are needed to choose the
		// buttons.
		viewModel.issueAndPurchaseInfo().observe(viewLifecycleOwner) {
			hideButtons()
			showIssue(it.first, it.second)
		}
		// Under the Lite referential check, beforePurchaseScreen runs before launch, and
		// onActivityResult later calls afterPurchaseScreen.
		viewModel.issuePurchased().observe(viewLifecycleOwner) { info ->
			if (DeviceConfig.isReferentielLite())
				(requireActivity() as BaseActivity).beforePurchaseScreen()

			val intent = FlaggedIntent(requireActivity(), LKIssuePurchasedActivity::class.java).also {
				val bundle = Bundle()
				// The purchase info travels as a Serializable extra under this key, which the
				// purchase activity must read with the same name.
				bundle.putSerializable("purchaseInfoExtra", info)
				it.putExtras(bundle)
			}
			// The request code must stay 100 to match the check in onActivityResult.
			startActivityForResult(intent, 100)
		}
		viewModel.alreadyPurchased().observe(viewLifecycleOwner) {
			// Tapping OK triggers the activity's back press and leaves this screen.
			Dialogs.show(
				requireContext(),
				ResourceUtils.getString(R.string.issueView_alert_alreadyPurchased_Title),
				ResourceUtils.getString(R.string.issueView_alert_alreadyPurchased_Message),
				ResourceUtils.getString(R.string.OK),
				null,
				{
					// This goes through the back dispatcher, so the callback registered in
					// onCreate sends it to viewModel.navigateBack.
					requireActivity().onBackPressed()
				},
				null
			)
		}
	}



}
