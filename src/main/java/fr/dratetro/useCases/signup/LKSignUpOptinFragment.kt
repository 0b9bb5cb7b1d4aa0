/*
 * Runs the sign-up opt-in step, with the alert rows rendered by LKSignUpOptinController from a
 * local copy of the alerts. onCreateView binds the views, wires the listeners, sets the texts and
 * records the analytics event, then subscribes to the view model shared through the host activity.
 * The terms checkbox enables the validate button and writes acceptGcs, and validate hands off to
 * the view model. When pendingUser emits, the fragment either opens email confirmation or shows
 * the activity's error popup.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.ui.component.StepperProgressContext
import fr.dratetro.R
import fr.dratetro.model.LKUserAlert
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.extensions.safeLet
import co.belrovel.android.BaseFragment
import tracking.Tracker
import java.util.HashMap

class LKSignUpOptinFragment : BaseFragment(), OnClickOptinListener {

    companion object

    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is shared with
     * any fragment that asks for the same activity-scoped model.
     */
    private val viewModel : LKSignUpViewModel by activityViewModels()

    private var titleView: TextView? = null
    private var descriptionView : LKTextViewNew? = null
    private var recyclerView: RecyclerView? = null
    private var cgvTextView: TextView? = null
    private var validateButton: Button? = null
    private var cgvCheckBox: AppCompatCheckBox? = null
    private var previousButton: Button? = null
    private var optinController : LKSignUpOptinController? = null
    /**
     * Null until userAlerts first emits; toggles change its items in place before the list is sent
     * back to the controller.
     */
    private var alerts: List<LKUserAlert>? = null


    private fun setupViewModelObservers() {

        // If the user or the email is missing, the error popup is shown instead; both popups cast
        // the host to LKSignUpActivity, and the cast throws under any other activity.
        viewModel.pendingUser.observe(viewLifecycleOwner) { user ->
            // Runs only when both the pending user and the email are set
            safeLet(user, viewModel.email) { pendingUser, email ->
                activity?.startActivity(activity?.createEmailConfirmationIntent(email, pendingUser.secret, ContextType.Registration))
                // Passing 0 as the exit animation leaves the outgoing screen without one.
                activity?.overridePendingTransition(R.anim.slide_up_in, 0)
                // Finishing closes the sign-up activity, so pressing back on the confirmation
                // screen does not return to this step.
                activity?.finish()
            }?: (activity as LKSignUpActivity).showErrorPopup()

        }
        // Each emission builds a new controller and adapter instead of updating the existing ones.
        viewModel.userAlerts.observe(viewLifecycleOwner) {
            alerts = it
            bindController()
        }

        viewModel.noInternetEventLiveData.observe(viewLifecycleOwner) {
            (activity as LKSignUpActivity).showNoInternetDialog()
        }

        viewModel.errorEventLiveData.observe(viewLifecycleOwner) {
            (activity as LKSignUpActivity).showErrorPopup()
        }
    }

    private fun bindViews(rootView: View?) {
        titleView = rootView?.findViewById(R.id.signup_optin_step_title)
        recyclerView = rootView?.findViewById(R.id.signup_optin_recyclerview)
        cgvTextView = rootView?.findViewById(R.id.signup_optin_cgv_text)
        validateButton = rootView?.findViewById(R.id.signup_optin_validate_button)
        cgvCheckBox = rootView?.findViewById(R.id.signup_optin_cgv_checkbox)
        descriptionView = rootView?.findViewById(R.id.signup_optin_step_description)
        previousButton = rootView?.findViewById(R.id.signup_email_previous_button)
    }

    private fun localizeView() {
        titleView?.text = getString(R.string.signup_step_optin_title)
        // Flag 0 is the legacy HTML mode; links in the result are clickable only through the
        // movement method set in setupView.
        cgvTextView?.text = Html.fromHtml(getString(R.string.signup_step_optin_cgv_desc), 0)
        validateButton?.text = getString(R.string.signup_step_optin_validate_button)
        descriptionView?.text = getString(R.string.signup_step_optin_description)
        previousButton?.text = getString(R.string.common_previous)
    }

    private fun onOptinToggled(compoundButton: CompoundButton?, isChecked: Boolean) {
        // The button is enabled only while the terms box is checked.
        setValidateEnabled(isChecked)
        viewModel.acceptGcs = isChecked
    }

    private fun onValidateClick(view: View?) {
        viewModel.validateOptIns()
    }

    private fun onBackClick(view: View?) {
        activity?.onBackPressed()
    }


    private fun setupView() {
        cgvTextView?.movementMethod = LinkMovementMethod.getInstance()
        val dividerItemDecoration = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.signup_optin_item_line_divider)!!
        dividerItemDecoration.setDrawable(dividerDrawable)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        // Setting the listener below does not fire it, so the button is first matched to the
        // checkbox's current state here.
        setValidateEnabled(cgvCheckBox?.isChecked!!)
        validateButton?.setOnClickListener { view -> onValidateClick(view) }
        cgvCheckBox?.setOnCheckedChangeListener { compoundButton, isChecked ->  onOptinToggled(compoundButton, isChecked)}
        previousButton?.setOnClickListener { onBackClick(it) }
        viewModel.updateStepper(StepperProgressContext.SignUpOptinFragment)

    }

    private fun bindController() {
        optinController = LKSignUpOptinController(this)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        optinController?.setData(alerts)
        recyclerView?.adapter = optinController?.adapter
    }

    override fun onClickUserAlertCommunication(type: LKUserAlert.UserAlertType?, isOptin: Boolean, itemIndex: Int?) {

        // Only opt-ins reach the view model; an opt-out changes just the local list.
        if(isOptin && type != null) {
            viewModel.setAlertChecked(type, isOptin)
        }

        // The index is the row's position, which follows the order of alerts; an index outside the
        // list makes get throw.
        itemIndex?.also { i ->
            alerts?.get(i)?.apply {
                isChecked = isOptin
            }
        }
        // The same list is sent again after the change, and Epoxy compares the rebuilt models with
        // the old ones to redraw the changed row.
        optinController?.setData(alerts)


    }

    private fun setValidateEnabled(isEnabled: Boolean) {
        validateButton?.isEnabled = isEnabled
    }

    private fun trackRegistration() {
        val properties = HashMap<String, String>()

        // For example, GOOGLE gives RegistrationMethod=Google, and any type not listed gives None.
        when (viewModel.registrationType) {
            RegistrationType.BASIC -> properties["RegistrationMethod"] = "Email"
            RegistrationType.FACEBOOK -> properties["RegistrationMethod"] = "Facebook"
            RegistrationType.GOOGLE -> properties["RegistrationMethod"] = "Google"
            else -> properties["RegistrationMethod"] = "None"
        }

        Tracker.track(AnalyticsEvent.signUpOptinEvent(), properties)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.signup_optin_fragment, container, false)
        bindViews(rootView)
        setupView()
        localizeView()
        trackRegistration()
        // These observers follow the view's lifecycle, so they stop when the view is destroyed and
        // are added again on the next onCreateView.
        setupViewModelObservers()
        return rootView
    }

}
