/*
 * The email step of sign-up: the user types an address, a live pattern check enables the Next
 * button, and Next asks the activity-scoped LKSignUpViewModel to check the address. The check's
 * result comes back through the emailValidity observer, which moves to the password step, hands
 * off to sign-in, shows a toast, or marks the field as an error. Arguments built by newInstance
 * are read in onCreate before the view exists, so the prefilled email and the sign-up context are
 * ready when onViewCreated runs setupView, localizeView and the subscriptions, in that order.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.analytics.AnalyticScreens
import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.models.result.EmailValidityResult
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.databinding.SignupEmailFragmentBinding
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.useCases.signin.signInIntent
import fr.dratetro.utils.LKFloatingEditText
import fr.dratetro.utils.LKFloatingEditText.STATE
import logging.Logger
import fr.dratetro.utils.ToastHelper
import tracking.Tracker

class LKSignUpEmailFragment : Fragment(R.layout.signup_email_fragment) {

    private val binding by viewBinding(SignupEmailFragmentBinding::bind)
    /**
     * Scoped to the hosting activity, so this fragment and the other fragments of that activity
     * share one view model instance.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    /**
     * Stays Default unless a "type_signup" parcel is passed; it picks the title texts and how an
     * already-used address is handled.
     */
    private var signUpContext: SignUpContext = SignUpContext.Default
    private var email: String? = null

    /**
     * The result is not returned here; it arrives later through the emailValidity observer.
     */
    private fun onNextClicked(v: View) {
        viewModel.checkEmail(binding.signupEmailEditText.getText())
    }

    private fun setNextEnabled(isEnabled: Boolean) = with(binding) {
        signupEmailNextButton.isEnabled = isEnabled
        val editTextState =
            if (isEnabled) LKFloatingEditText.STATE.SUCCESS else LKFloatingEditText.STATE.IDLE
        signupEmailEditText.setState(editTextState)

        if (!isEnabled) {
            signupEmailErrorText.visibility = View.GONE
        }
    }

    private fun subscribeToViewModel() = with(viewModel) {
        // The cast assumes the host is LKSignUpActivity.
        noInternetEventLiveData.observe(viewLifecycleOwner) {
            (activity as LKSignUpActivity).showErrorPopup()
        }
        errorEventLiveData.observe(viewLifecycleOwner) {
            showErrorDialog()
        }
        emailValidity.observe(viewLifecycleOwner) { emailValidityResult ->
            when (emailValidityResult) {
                // This is the only branch that shows the error text, which localizeView fills with
                // the blacklisted message.
                EmailValidityResult.WRONG_FORMAT -> setEmailState(
                    STATE.ERROR,
                    true
                )

                EmailValidityResult.AVAILABLE -> navigateToPassword()
                EmailValidityResult.NO_INTERNET -> {
                    setEmailState(STATE.ERROR)
                    (requireActivity() as LKSignUpActivity).showErrorPopup()
                }

                // In the Default context the user is sent to sign-in with the typed address. Any
                // other context, such as Upsell, only shows a toast and stays on this step.
                EmailValidityResult.ALREADY_USED -> {
                    if (signUpContext is SignUpContext.Default) {
                        navigateToSignIn()
                    } else {
                        val message =
                            getString(R.string.onboarding_step_email_white_label_already_exist_without_action)
                        ToastHelper.showToast(message)
                    }
                }

                // An unknown result marks the field and shows the generic error dialog.
                EmailValidityResult.UNKNOWN -> {
                    setEmailState(STATE.ERROR)
                    showErrorDialog()
                }

                else -> Logger.d("Unhandled email validity status")
            }
        }
    }

    /**
     * Finishing the activity after starting sign-in keeps the sign-up flow off the back stack.
     */
    private fun navigateToSignIn() {
        val activity = activity
        activity?.startActivity(this.activity?.signInIntent(binding.signupEmailEditText.getText()))
        activity?.finish()
    }

    /**
     * When showError is left at false, any visible error text is hidden.
     */
    private fun setEmailState(state: STATE, showError: Boolean = false) = with(binding) {
        signupEmailEditText.setState(state)
        signupEmailErrorText.visibility = if (showError) View.VISIBLE else View.GONE
    }

    /**
     * Added to the back stack, so pressing Back returns to this email step.
     */
    private fun navigateToPassword() {
        (activity as LKSignUpActivity).replaceFragment(
            LKSignUpPasswordFragment(),
            R.id.signup_container_layout,
            addToBackStack = true,
            animations = intArrayOf(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out,
            )
        )
    }

    private fun showErrorDialog() {
        val alertDialog = AlertDialogBuilder(requireActivity())
        alertDialog.setTitle(getString(R.string.error_popup_title))
        alertDialog.setMessage(getString(R.string.error_popup_message))
        alertDialog.setPositiveButton(
            getString(R.string.server_error_popup_confirm)
        ) { dialog, _ -> dialog.cancel() }
        alertDialog.show()
    }

    private fun localizeView() = with(binding) {
        // Only Upsell gets its own title and description; every other context uses the standard
        // texts.
        val title = when (signUpContext) {
            is SignUpContext.Upsell -> getString(R.string.onboarding_step_email_upsell_title)
            else -> getString(R.string.signup_step_email_title)
        }
        val description = when (signUpContext) {
            is SignUpContext.Upsell -> getString(R.string.onboarding_step_email_upsell_coach)
            else -> getString(R.string.signup_email_step_description)
        }
        signupEmailStepTitle.text = title
        signupEmailStepDescription.text = description
        signupEmailEditText.setHint(getString(R.string.signup_email_hint))
        signupEmailNextButton.text = getString(R.string.signup_next_button)
        signupEmailErrorText.text = getString(R.string.signup_email_step_blacklisted)
    }

    private fun setupView() = with(binding) {
        signupEmailEditText.apply {
            // Sets the email input type on the custom field.
            setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            )
            refreshStyle()
            addTextWatcher(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {

                    val matchesEmail = Patterns.EMAIL_ADDRESS.matcher(s).matches()
                    setNextEnabled(matchesEmail)
                }
            })

        }

        signupEmailNextButton.apply {
            // Next starts disabled until the watcher sees a matching address.
            isEnabled = false
            setOnClickListener { onNextClicked(it) }
        }

        // The prefill runs after the watcher is attached and after the initial disable, so a
        // watcher call caused by setText is not undone.
        signupEmailEditText.apply {
            if (!email.isNullOrEmpty()) {
                setText(email)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An empty string is treated like a missing argument, and email stays null.
            if (!it.getString("email").isNullOrEmpty()) {
                email = it.getString("email")
            }
            it.getParcelable<SignUpContext>("type_signup")?.let { item ->
                signUpContext = item
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window resizes when the soft keyboard opens instead of panning.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupView()
        localizeView()
        // The observers are bound to viewLifecycleOwner, so each new view subscribes again and old
        // views stop receiving results.
        subscribeToViewModel()
        Tracker.trackScreen(AnalyticScreens.registrationEmailCompletionScreen)
    }

    companion object {
        fun newInstance(
            email: String? = null,
            signUpContext: SignUpContext = SignUpContext.Default
        ): LKSignUpEmailFragment {
            val args = Bundle()
            val frag = LKSignUpEmailFragment()
            // Both keys are always written, even when email is null; onCreate handles null and
            // empty the same way.
            args.putString("email", email)
            args.putParcelable("type_signup", signUpContext)
            frag.arguments = args
            return frag
        }
    }
}
