/*
 * Runs the password step of sign-up: it checks the typed password against five rules and enables
 * the next button only when all of them hold. Every text change goes through isPasswordValid,
 * which colours each satisfied rule's label inside the description text and removes the colour
 * from unmet ones. It then passes the overall result to applyValidity, which updates the button,
 * the field state and the shared view model. The description text and highlightedDescription are
 * shared state: each highlight rebuilds the spannable from the text shown, and each clear removes
 * spans from it. Pressing next starts registration, swaps in the opt-in step and advances the
 * stepper.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticScreens
import co.belrovel.android.ui.component.StepperProgressContext
import fr.dratetro.R
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.utils.LKFloatingEditText
import tracking.Tracker
import java.util.HashMap

class LKSignUpPasswordFragment : Fragment() {

    private var stepNumberText: TextView? = null
    private var stepTitleText: TextView? = null
    private var descriptionText: TextView? = null
    private var passwordEditText: LKFloatingEditText? = null
    private var nextButton: Button? = null
    /**
     * Latest coloured copy of the description; stays null until the first rule is met, so clears
     * before then do nothing.
     */
    private var highlightedDescription: SpannableString? = null

    /**
     * Each rule regex is tested on its own so that its label can be coloured independently of the
     * others.
     */
    private val eightCharactersRegex = "^.{8,}$"
    /**
     * Counts as special any character that is not an ASCII letter, digit or space, so a space
     * never satisfies this rule.
     */
    private val ununiqueCharactersRegex = "[^a-zA-Z0-9 ]"
    private val uppercaseRegex = "[A-Z]"
    private val lowercaseRegex = "[a-z]"
    private val numericRegex = "[0-9]"
    /**
     * Combines the same five checks as lookaheads, so the final result is true exactly when every
     * individual rule passes.
     */
    private val passwordRegex =
        "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9 ]).{8,}$"

    /**
     * Lazy, like the labels below, because getString needs the fragment attached; the first read
     * happens on the first text change.
     */
    private val labelKeys by lazy {
        arrayOf(
            uppercaseLabel,
            lowercaseLabel,
            numberLabel,
            eightCharactersLabel,
            specialCharacterLabel
        )
    }

    private val uppercaseLabel by lazy { getString(R.string.key_one_capital) }
    private val lowercaseLabel by lazy { getString(R.string.key_one_lowwercase) }
    private val numberLabel by lazy { getString(R.string.key_one_number) }
    /**
     * Label offsets are measured in this string, so it must be the same text that localizeView
     * puts into descriptionText, and each label must occur in it.
     */
    private val descriptionLabel by lazy { getString(R.string.signup_step_password_description) }
    private val eightCharactersLabel by lazy { getString(R.string.key_8_characters) }
    private val specialCharacterLabel by lazy { getString(R.string.key_one_character) }

    /**
     * Scoped to the host activity, so the password stored here is visible to the other sign-up
     * steps.
     */
    private val viewModel: LKSignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.signup_password_fragment, container, false)

        bindViews(view)
        setupView()
        // Runs after setupView; the description must hold this exact string before any highlight
        // copies it.
        localizeView()

        sendAnalyticsViewEvent()

        return view
    }

    private fun bindViews(view: View) {
        stepNumberText = view.findViewById(R.id.signup_password_step_number_text)
        stepTitleText = view.findViewById(R.id.signup_password_step_title)
        descriptionText = view.findViewById(R.id.signup_password_description_text)
        passwordEditText = view.findViewById(R.id.signup_password_edit_text)
        nextButton = view.findViewById(R.id.signup_password_next_button)
    }

    private fun setupView() {
        passwordEditText?.apply {
            setIsSecured(true)
            refreshStyle()
            addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val isValid = isPasswordValid(s.toString())
                    applyValidity(isValid)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing
                }
            })
        }

        nextButton?.apply {
            // Stays disabled until the text watcher reports a fully valid password.
            isEnabled = false
            setOnClickListener {
                onNextClicked()
            }
        }
    }

    private fun localizeView() {
        stepNumberText?.text = getString(R.string.signup_step_password_number)
        stepTitleText?.text = getString(R.string.signup_step_password_title)
        descriptionText?.text = getString(R.string.signup_step_password_description)
        passwordEditText?.apply {
            setHint(getString(R.string.signup_password_hint))
        }
        nextButton?.text = getString(R.string.signup_next_button)
    }

    /**
     * Colours or uncolours each rule label and returns whether all rules hold; for example "abc"
     * colours only the lowercase label, while "Abcdefg1!" (9 characters) colours all five and
     * returns true.
     */
    private fun isPasswordValid(password: String): Boolean {
        // Recomputed on every keystroke; these ranges are used only in the clearing branches
        // below.
        val ranges = buildLabelRanges()

        if (Regex(uppercaseRegex).find(password) != null) {
            val startIndex = descriptionLabel.indexOf(uppercaseLabel)
            highlightRange(startIndex, startIndex + uppercaseLabel.length)
        } else {
            // Non-null because every label in labelKeys is a key of the map.
            ranges[uppercaseLabel]!!.let { clearHighlightRange(it.first, it.second) }
        }

        if (Regex(lowercaseRegex).find(password) != null) {
            val startIndex = descriptionLabel.indexOf(lowercaseLabel)
            highlightRange(startIndex, startIndex + lowercaseLabel.length)
        } else {
            ranges[lowercaseLabel]!!.let { clearHighlightRange(it.first, it.second) }
        }

        if (Regex(ununiqueCharactersRegex).find(password) != null) {
            val startIndex = descriptionLabel.indexOf(specialCharacterLabel)
            highlightRange(startIndex, startIndex + specialCharacterLabel.length)
        } else {
            ranges[specialCharacterLabel]!!.let { clearHighlightRange(it.first, it.second) }
        }

        if (Regex(numericRegex).find(password) != null) {
            val startIndex = descriptionLabel.indexOf(numberLabel)
            highlightRange(startIndex, startIndex + numberLabel.length)
        } else {
            ranges[numberLabel]!!.let { clearHighlightRange(it.first, it.second) }
        }

        // Uses matches, not find, so the whole password must be at least eight characters; a line
        // break is not matched by the dot.
        if (Regex(eightCharactersRegex).matches(password)) {
            val startIndex = descriptionLabel.indexOf(eightCharactersLabel)
            highlightRange(startIndex, startIndex + eightCharactersLabel.length)
        } else {
            ranges[eightCharactersLabel]!!.let { clearHighlightRange(it.first, it.second) }
        }

        return password.matches(passwordRegex.toRegex())
    }

    private fun clearHighlightRange(start: Int, end: Int) {
        // Collects the colour spans touching the label's range so that they can be removed.
        val spans = highlightedDescription?.getSpans(start, end, ForegroundColorSpan::class.java)

        if (spans != null && spans.isNotEmpty()) {
            for (span in spans) {
                highlightedDescription?.removeSpan(span)
            }
            // The view is reassigned only when a span was actually removed, which avoids redundant
            // text updates.
            descriptionText?.text = highlightedDescription
        }
    }

    private fun buildLabelRanges(): HashMap<String, Pair<Int, Int>> {
        // Maps each label to its start and end offsets in the description.
        return labelKeys.fold(hashMapOf()) { ranges, rule ->
            val start = descriptionLabel.indexOf(rule)
            // indexOf returns -1 for a label that is missing from the description, which gives a
            // range starting before the text.
            val end = start + rule.length
            ranges[rule] = Pair(start, end)
            ranges
        }
    }

    private fun highlightRange(start: Int, end: Int) {
        val successColor = ContextCompat.getColor(requireActivity(), R.color.status_success)
        val successForegroundColorSpan =
            ForegroundColorSpan(successColor)
        // Copying the displayed text keeps spans set earlier, so previously met rules stay
        // coloured while this one is added.
        highlightedDescription = SpannableString(descriptionText?.text).apply {
            setSpan(
                successForegroundColorSpan,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        descriptionText?.text = highlightedDescription
    }

    private fun applyValidity(isValid: Boolean) {
        nextButton?.isEnabled = isValid

        // An invalid password returns the field to idle rather than an error state.
        val state = if (isValid) LKFloatingEditText.STATE.SUCCESS
        else LKFloatingEditText.STATE.IDLE
        passwordEditText?.setState(state)

        // Only valid passwords reach the view model; if later edits make the password invalid, the
        // last valid one stays stored.
        if (isValid) {
            viewModel.updatePassword(passwordEditText?.getText())
        }
    }

    private fun onNextClicked() {
        // Registration starts before navigation, and the cast below assumes the host activity is
        // LKSignUpActivity.
        viewModel.startBasicRegistration()
        (activity as LKSignUpActivity).replaceFragment(
            LKSignUpOptinFragment(),
            R.id.signup_container_layout,
            addToBackStack = true,
            intArrayOf(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out,
            ),
        )
        // The stepper is moved to the opt-in step only after that step's fragment has been put in
        // place.
        viewModel.updateStepper(StepperProgressContext.SignUpOptinFragment)
    }

    private fun sendAnalyticsViewEvent() {
        // Called from onCreateView, so a screen view is reported each time this view is created.
        Tracker.trackScreen(
            AnalyticScreens.registrationEmailCompletionScreen,
        )
    }
}
