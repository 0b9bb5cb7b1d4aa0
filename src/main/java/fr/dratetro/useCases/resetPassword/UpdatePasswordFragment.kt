/*
 * Fragment where the user types a new password twice before it is sent through the shared
 * ResetPasswordViewModel. Each edit of the first field runs validatePassword, which colours each
 * requirement label inside the snippet text when that rule is met and removes the colour when it
 * is not, then reports whether every rule holds. That result, plus whether the second field has
 * text, enables the reset button. Edits of the second field re-check the first field against the
 * same pattern and mark the second field as successful when both texts are equal. Submitting, by
 * button or keyboard action, compares both fields and either calls updatePassword or shows the
 * error text.
 */
package fr.dratetro.useCases.resetPassword

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import fr.dratetro.databinding.FragmentResetPasswordUpdateBinding
import fr.dratetro.utils.LKFloatingEditText
import java.util.HashMap

class UpdatePasswordFragment : HiltUpdatePasswordFragment(R.layout.fragment_reset_password_update),
    View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * The token travels in the arguments Bundle so it survives fragment re-creation; onCreate
     * reads it back under the same key.
     */
    companion object {
        @JvmStatic
        fun newInstance(accessToken: String?): UpdatePasswordFragment {
            val fragment = UpdatePasswordFragment()
            val args = bundleOf("accessToken" to accessToken)
            fragment.arguments = args
            return fragment
        }

        /**
         * Minimum length used by the combined rule in validatePassword.
         */
        private const val MIN_PASSWORD_LENGTH = 8
    }

    private val binding by viewBinding<FragmentResetPasswordUpdateBinding>()
    /**
     * Scoped to the host activity, so this fragment and the activity share one instance, including
     * its accessToken.
     */
    private val viewModel: ResetPasswordViewModel by activityViewModels()
    /**
     * Latest styled copy of the snippet; stays null until highlightRange first runs, so
     * clearHighlight does nothing before any rule has been met.
     */
    private var spannableText: SpannableString? = null
    private var accessToken: String? = null

    private fun localizeView() {
        binding.firstPasswordEditText.setHint(
            getString(R.string.screen_two_reset_password_first_input_hint)
            )
        binding.secondPasswordEditText.setHint(
            getString(R.string.screen_two_reset_password_second_input_hint)
            )
    }

    /**
     * Lazy because getString needs an attached context; these are first resolved when
     * validatePassword runs.
     */
    private val uppercaseLabel: String by lazy { getString(R.string.key_one_capital) }
    private val lowwercaseLabel: String by lazy { getString(R.string.key_one_lowwercase) }
    private val numberLabel: String by lazy { getString(R.string.key_one_number) }
    private val eightCharactersLabel: String by lazy { getString(R.string.key_8_characters) }
    private val specialCharLabel: String by lazy { getString(R.string.key_one_character) }
    private val descritpionText: String by lazy {
        getString(R.string.screen_two_reset_password_snippet)
    }

    private val requrementLabels: Array<String> by lazy {
        arrayOf(
            uppercaseLabel,
            lowwercaseLabel,
            numberLabel,
            eightCharactersLabel,
            specialCharLabel
        )
    }

    /**
     * Fields are wired first, then their hints are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInputs()
        localizeView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { accessToken = it.getString("accessToken") }
    }

    /**
     * Rebuilds the spannable from the text currently shown and adds one colour span over
     * [startIndex, endIndex). Precondition: each label must occur in the snippet, since indexOf
     * returns -1 for a missing label and setSpan throws on a negative start.
     */
    private fun highlightRange(startIndex: Int, endIndex: Int) {
        val color = ContextCompat.getColor(requireActivity(), R.color.color_text_success)
        val foregroundSpan = ForegroundColorSpan(color)
        spannableText = SpannableString(binding.resetPasswordSnippet.text)
        spannableText!!.setSpan(foregroundSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.resetPasswordSnippet.text = spannableText
    }

    /**
     * Removes every colour span overlapping the range from the stored spannable and re-displays
     * it.
     */
    private fun clearHighlight(startIndex: Int, endIndex: Int) {
        val colorSpans = spannableText?.getSpans(startIndex, endIndex, ForegroundColorSpan::class.java)

        // Nothing to remove, so the displayed text is left as it is.
        if (colorSpans == null || colorSpans.isEmpty()) {
            return
        }

        for (colorSpan in colorSpans) {
            spannableText?.removeSpan(colorSpan)
        }
        binding.resetPasswordSnippet.text = spannableText
    }

    /**
     * Maps each label to its [start, end) range in the snippet. For example, a label nine
     * characters long found at index 10 maps to (10, 19).
     */
    private fun constuctLabelIndexes(): HashMap<String, Pair<Int, Int>> {
        val labelIndexes = HashMap<String, Pair<Int, Int>>()
        for (label in requrementLabels) {
            val startIndex = descritpionText.indexOf(string = label, startIndex = 0, ignoreCase = false)
            val endIndex = startIndex + label.length
            labelIndexes[label] = Pair(startIndex, endIndex)
        }

        return labelIndexes
    }

    /**
     * Each of the five rules either highlights its label or clears it, so the snippet always
     * mirrors the current input. The return value is true only when the combined pattern matches.
     */
    private fun validatePassword(inputPassword: String) : Boolean {

        val labelIndexes = constuctLabelIndexes()

        // Password checks
        val uppercaseRegex = Regex("[A-Z]")
        // For example, "Abc" highlights the capital and lowercase labels and clears the number,
        // special-character and length labels.
        if (uppercaseRegex.containsMatchIn(inputPassword)) {
            val index =
                descritpionText.indexOf(string = uppercaseLabel, startIndex = 0, ignoreCase = false)
            highlightRange(index, index + uppercaseLabel.length)
        } else {
            clearHighlight(labelIndexes[uppercaseLabel]!!.first, labelIndexes[uppercaseLabel]!!.second)
        }

        val lowercaseRegex = Regex("[a-z]")
        if (lowercaseRegex.containsMatchIn(inputPassword)) {
            val index = descritpionText.indexOf(
                string = lowwercaseLabel,
                startIndex = 0,
                ignoreCase = false
            )
            highlightRange(index, index + lowwercaseLabel.length)
        } else {
            clearHighlight(labelIndexes[lowwercaseLabel]!!.first, labelIndexes[lowwercaseLabel]!!.second)
        }

        // Any character that is not an ASCII letter, an ASCII digit or a space counts, so "é" or
        // "!" satisfies this rule but a space does not.
        val specialCharacterRegex = Regex("[^a-zA-Z0-9 ]")
        if (specialCharacterRegex.containsMatchIn(inputPassword)) {
            val index = descritpionText.indexOf(
                string = specialCharLabel,
                startIndex = 0,
                ignoreCase = false
            )
            highlightRange(index, index + specialCharLabel.length)
        } else {
            clearHighlight(labelIndexes[specialCharLabel]!!.first, labelIndexes[specialCharLabel]!!.second)
        }

        val numberRegex = Regex("[0-9]")
        if (numberRegex.containsMatchIn(inputPassword)) {
            val index = descritpionText.indexOf(string = numberLabel, startIndex = 0, ignoreCase = false)
            highlightRange(index, index + numberLabel.length)
        } else {
            clearHighlight(labelIndexes[numberLabel]!!.first, labelIndexes[numberLabel]!!.second)
        }

        // Matches the whole input when it has 8 or more characters; "." does not match line
        // terminators.
        val length8Regex = Regex("^.{8,}$")
        if (length8Regex.matches(inputPassword)) {
            val index = descritpionText.indexOf(
                string = eightCharactersLabel,
                startIndex = 0,
                ignoreCase = false
            )
            highlightRange(index, index + eightCharactersLabel.length)
        } else {
            clearHighlight(labelIndexes[eightCharactersLabel]!!.first, labelIndexes[eightCharactersLabel]!!.second)
        }

        // Lookaheads require a digit, a lowercase letter, an uppercase letter and a special
        // character anywhere in the input, plus the minimum length. "Passw0rd!" matches;
        // "Passw0rd" fails for lack of a special character.
        val allRegex =
            Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9 ]).{$MIN_PASSWORD_LENGTH,}$")
        return allRegex.matches(inputPassword)
    }

    // Handle password fields validity
    private fun updateFirstFieldState(
        isFirstPasswordValid: Boolean,
        secondPassword: String?
    ) {
        // Whether the two passwords match is not checked here; that happens only in
        // submitPasswords.
        binding.resetPasswordButton.isEnabled =
            isFirstPasswordValid && !secondPassword.isNullOrEmpty()

        // On the first input field, set the success state if entered password is valid
        binding.firstPasswordEditText.setState(
            if (isFirstPasswordValid) LKFloatingEditText.STATE.SUCCESS else LKFloatingEditText.STATE.IDLE
            )
    }

    // Handle password fields validity
    private fun updateSecondFieldState(secondPassword: String?) {
        // Read directly from the first field, because this watcher fires on second-field edits
        // only.
        val enteredPassword = binding.firstPasswordEditText.getText() ?: ""

        // Same rule as allRegex but with a literal 8, so a change to MIN_PASSWORD_LENGTH must also
        // be made here to keep both fields in step.
        val pattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9 ]).{8,}$"
        val regex = Regex(pattern)

        binding.resetPasswordButton.isEnabled =
            regex.matches(enteredPassword) && !secondPassword.isNullOrEmpty()

        // On the second input field, set the success state if both entered passwords match
        binding.secondPasswordEditText.setState(
            if (binding.firstPasswordEditText.getText().equals(secondPassword) && !secondPassword.isNullOrEmpty()) LKFloatingEditText.STATE.SUCCESS else LKFloatingEditText.STATE.IDLE
            )
    }

    /**
     * True only when both values are non-null, non-empty and equal; ("", "") gives false.
     */
    private fun passwordsMatch(firstPassword: String?, secondPassword: String?) : Boolean {
        return !(secondPassword.isNullOrEmpty() || firstPassword.isNullOrEmpty() || firstPassword != secondPassword)
    }

    private fun submitPasswords() {
        // The comparison is symmetric, so the order of the arguments does not change the result.
        val success = passwordsMatch(binding.secondPasswordEditText.getText(), binding.firstPasswordEditText.getText())
        // Both fields get the same state, so a mismatch marks both in error.
        val state = if (success) LKFloatingEditText.STATE.SUCCESS else LKFloatingEditText.STATE.ERROR
        binding.secondPasswordEditText.setState(state)
        binding.firstPasswordEditText.setState(state)

        if (success) {
            // On success the first field's text is sent with the view model's token, not with this
            // fragment's accessToken field.
            binding.passwordErrorText.isVisible = false
            // with accessToken
            viewModel.updatePassword(binding.firstPasswordEditText.getText(), viewModel.accessToken)
        } else {
            binding.passwordErrorText.isVisible = true
        }
    }

    private fun setupInputs() {
        with(binding) {

            // The first field starts in editing mode, so the keyboard flow begins there.
            firstPasswordEditText.startEditing()
            firstPasswordEditText.setIsSecured(true)
            firstPasswordEditText.addTextWatcher(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // The second field's text is passed along so the button state reflects
                        // both fields.
                        updateFirstFieldState(validatePassword(s.toString()), binding.secondPasswordEditText.getText())
                    }
                }
            )

            secondPasswordEditText.setIsSecured(true)
            secondPasswordEditText.addTextWatcher(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Re-evaluates the button and the match state on every change to the
                        // confirmation field.
                        updateSecondFieldState(binding.secondPasswordEditText.getText())
                    }
                }
            )

            firstPasswordEditText.setEditorActionListener(this@UpdatePasswordFragment)
            secondPasswordEditText.setEditorActionListener(this@UpdatePasswordFragment)
            resetPasswordButton.setOnClickListener(this@UpdatePasswordFragment)
            // Disabled until a text watcher finds a valid first password and a non-empty second
            // one.
            resetPasswordButton.isEnabled = false
        }
    }

    override fun onClick(v: View?) {
        with(binding) {
            // One listener serves this fragment, so only clicks from the reset button submit.
            if (v?.id == resetPasswordButton.id) {
                submitPasswords()
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Reacts to the Done or Next actions, or to an Enter key press on its down event;
        // returning true consumes the event.
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            with(binding) {
                // Leaving the first field closes the keyboard and drops focus. Both checks run
                // independently, so if both fields report editing, both branches execute.
                if (firstPasswordEditText.mIsEditing) {
                    LKFloatingEditText.closeKeyboard(secondPasswordEditText)
                    firstPasswordEditText.clearFocus()
                }
                if (secondPasswordEditText.mIsEditing) {
                    secondPasswordEditText.clearFocus()
                    // Submits only when both fields have text; a mismatch then shows the error
                    // through submitPasswords.
                    if (!firstPasswordEditText.getText().isNullOrEmpty() && !secondPasswordEditText.getText().isNullOrEmpty()) {
                        submitPasswords()
                    }
                }
            }
            return true
        }
        // Other actions fall through to the default handling.
        return false
    }
}
