/*
 * Runs the screen where the user enters a new payment card: number, holder name, expiry date and
 * CVV. Text watchers reformat each field as it is typed, set its state and redraw a card preview,
 * and every edit re-checks whether all four fields are filled to enable the validate button.
 * Submitting, by the button or by the editor action on the CVV field, validates number, expiry and
 * CVV, builds an `LKSelectableCreditCard` and hands it to the activity-scoped
 * `LKPaymentViewModel`. The view model's `cardAddedEvent` then swaps in the order fragment, while
 * `purchaseError` marks the fields as errors.
 */
package fr.dratetro.useCases.payment

import fr.dratetro.extensions.replaceFragment

import android.animation.Animator
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.appbar.AppBarLayout

import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.utils.DeviceConfig
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKEditTextNew
import fr.dratetro.utils.LKFloatingEditText
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.LKUtils
import fr.dratetro.utils.ResourceUtils
import fr.dratetro.views.imageView.LKImageView

import kotlin.math.ceil

import analytics.ScreenIds

import tracking.Tracker

import androidx.core.content.res.ResourcesCompat

/**
 * Handles clicks for the validate and back buttons and editor actions for all four fields itself,
 * telling them apart by view id; it must be hosted by `LKPaymentActivity`, which it casts to for
 * navigation.
 */
class LKPaymentAddCardFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * View references are null until `bindViews` runs in `onCreateView`, so every use goes through
     * safe calls.
     */
    private var cardImageNumberView: LKTextViewNew? = null
    private var cardNumberField: LKFloatingEditText? = null
    private var cardNameTitleView: LKTextViewNew? = null
    private var cardNameField: LKFloatingEditText? = null
    private var expiryDateFormatView: LKTextViewNew? = null
    private var expiryDateField: LKFloatingEditText? = null
    private var cvvField: LKFloatingEditText? = null
    private var toolbarLogo: LKImageView? = null
    private var validateButton: LKButtonNew? = null
    private var backButton: LKButtonNew? = null
    private var mainView: ConstraintLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var cardTypeIcon: ImageView? = null
    private var cardView: CardView? = null
    private var titleView: LKTextViewNew? = null
    private var subtitleView: LKTextViewNew? = null
    private var cardNumberTitleView: LKTextViewNew? = null
    private var nameTitleView: LKTextViewNew? = null
    private var expiryDateTitleView: LKTextViewNew? = null
    private var cvvLayout: ConstraintLayout? = null
    private var cvvValueView: LKTextViewNew? = null
    private var cvvCardTypeIcon: ImageView? = null

    /**
     * Scoped to the hosting activity, so the card and its result events are shared with other
     * payment fragments of that activity.
     */
    private val viewModel: LKPaymentViewModel by activityViewModels()

    /**
     * Only used by `applyLabelState` to choose the focused or normal background of a preview
     * label.
     */
    enum class STATE {
        ACTIVE, IDLE
    }

    /**
     * Checks one field, picked by matching its id against the three checked fields, and sets its
     * visible state to SUCCESS or ERROR as a side effect; any other field, the name field
     * included, returns false with no state change.
     */
    private fun isFieldValid(floatingEditText: LKFloatingEditText?): Boolean {
        return when (floatingEditText?.id) {
            cardNumberField?.id -> {
                val text = floatingEditText?.mEditText?.text
                if (text == null) {
                    false
                } else if (text.length >= 15) {
                    floatingEditText?.setState(LKFloatingEditText.STATE.SUCCESS)
                    true
                } else {
                    floatingEditText?.setState(LKFloatingEditText.STATE.ERROR)
                    false
                }
            }
            // The expiry must be a full MM/YY value as accepted by `isValidExpiry`.
            expiryDateField?.id -> {
                val text = floatingEditText?.mEditText?.text
                if (text == null) {
                    false
                } else if (isValidExpiry(text.toString())) {
                    floatingEditText?.setState(LKFloatingEditText.STATE.SUCCESS)
                    true
                } else {
                    floatingEditText?.setState(LKFloatingEditText.STATE.ERROR)
                    false
                }
            }
            cvvField?.id -> {
                val text = floatingEditText?.mEditText?.text
                if (text == null) {
                    false
                } else if (text.length >= 3) {
                    cvvField?.setState(LKFloatingEditText.STATE.SUCCESS)
                    true
                } else {
                    cvvField?.setState(LKFloatingEditText.STATE.ERROR)
                    false
                }
            } else -> false
        }
    }

    /**
     * Only checks that each field is non-empty, not that it is valid; the result drives the
     * validate button and is reused by `onEditorAction` as a first gate before submitting.
     */
    fun updateSubmitButtonState(): Boolean {
        val allFilled = !cardNumberField?.getText().isNullOrEmpty() &&
                !cardNameField?.getText().isNullOrEmpty() &&
                !expiryDateField?.getText().isNullOrEmpty() &&
                !cvvField?.getText().isNullOrEmpty()
        validateButton?.isEnabled = allFilled
        return allFilled
    }

    /**
     * Draws the CVV on the card back: typed characters followed by the untyped tail of the
     * placeholder format, with only the typed part coloured. For example, with a four-character
     * format and two digits typed, it shows the two digits plus the format's last two characters.
     */
    private fun updateCvvPreview() {
        val format = ResourceUtils.localizedString(R.string.payment_add_card_image_cvv_format)
        val length = cvvField?.mEditText?.text?.length ?: 0
        val cvvValue = cvvField?.mEditText?.text
        // Typed characters followed by the rest of the placeholder format
        val hint: String = if (length <= format.length) {
            format.substring(length, format.length)
        } else {
            ""
        }
        val cardNumberCvvValue = cvvValue.toString() + hint
        val color = ForegroundColorSpan(ContextCompat.getColor(AppConfigurator.getInstance(), R.color.content_white))
        val spannable = SpannableString(cardNumberCvvValue)
        // The span covers exactly the typed characters, from 0 to `length`, so the remaining
        // placeholder keeps the view's default colour.
        spannable.setSpan(color, 0, 0 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cvvValueView?.setText(spannable)
    }

    /**
     * Same typed-plus-placeholder drawing as `updateCvvPreview`, for the card number on the card
     * front; the text includes the double spaces inserted by the formatter.
     */
    private fun updateNumberPreview() {
        val format = ResourceUtils.localizedString(R.string.payment_add_card_image_number_value)
        val length = cardNumberField?.mEditText?.text?.length ?: 0
        val cardNumberValue = cardNumberField?.mEditText?.text
        val hint: String = if (length <= format.length) {
            format.substring(length, format.length)
        } else {
            ""
        }
        val cardNumberTextValue = cardNumberValue.toString() + hint
        val color = ForegroundColorSpan(ContextCompat.getColor(AppConfigurator.getInstance(), R.color.content_white))
        val spannable = SpannableString(cardNumberTextValue)
        spannable.setSpan(color, 0, 0 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cardImageNumberView?.setText(spannable)
    }

    /**
     * Same typed-plus-placeholder drawing for the expiry date on the card front, using the text
     * after the slash has been added or removed.
     */
    private fun updateExpiryPreview() {
        val format = ResourceUtils.localizedString(R.string.payment_add_card_image_expiracy_date_format)
        val length = expiryDateField?.mEditText?.text?.length ?: 0
        val dateValue = expiryDateField?.mEditText?.text
        val hint: String = if (length <= format.length) {
            format.substring(length, format.length)
        } else {
            ""
        }
        val expiryDate = dateValue.toString() + hint
        val color = ForegroundColorSpan(ContextCompat.getColor(AppConfigurator.getInstance(), R.color.content_white))
        val spannable = SpannableString(expiryDate)
        spannable.setSpan(color, 0, 0 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        expiryDateFormatView?.setText(spannable)
    }

    /**
     * Expects the expiry to be in MM/YY form, which callers ensure by passing `areAllFieldsValid`
     * first. For example, "12/25" gives month 12 and year "20" + "25" = 2025, while a number typed
     * as "1234  5678" is stored as "12345678".
     */
    private fun buildSelectedCard(): LKSelectableCreditCard {
        val card = LKSelectableCreditCard()
        card.isSelected = true
        card.creditCardNumber = stripSpaces(cardNumberField?.mEditText?.text.toString())
        card.creditCardCrypto = cvvField?.mEditText?.text.toString()
        card.expirationMonth = expiryDateField?.mEditText?.text?.toString()!!.split("/")[0].toInt()
        card.creditCardName = cardNameField?.mEditText?.text?.toString()
        card.expirationYear = ("20" + expiryDateField?.mEditText?.text?.toString()!!.split("/")[1]).toInt()
        return card
    }

    /**
     * Fades the app bar to transparent over 300 ms and only then removes it from layout, so the
     * space it held is given back once the fade ends.
     */
    private fun fadeOutAppBar() {
        appBarLayout?.animate()?.alpha(0f)?.setDuration(300)?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                appBarLayout?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Looks up every view by id from the inflated layout, and must run before `setupView` and
     * `localizeView`, which use these references.
     */
    private fun bindViews(view: View) {
        cardTypeIcon = view.findViewById(R.id.card_type_icon)
        cardImageNumberView = view.findViewById(R.id.card_image_number_value)
        cardNumberField = view.findViewById(R.id.card_number_value_editText)
        cardNameTitleView = view.findViewById(R.id.card_name_default_title)
        cardNameField = view.findViewById(R.id.card_name_value_editText)
        expiryDateFormatView = view.findViewById(R.id.card_expiracy_date_format)
        expiryDateField = view.findViewById(R.id.card_expiracy_date_editText)
        cvvField = view.findViewById(R.id.card_card_cvv_editText)
        toolbarLogo = view.findViewById(R.id.toolbar_logo)
        cardView = view.findViewById<CardView>(R.id.cardView)
        cvvLayout = view.findViewById(R.id.payment_add_card_ccv_layout)
        cvvValueView = view.findViewById(R.id.card_textview_cvv_value)
        cvvCardTypeIcon = view.findViewById(R.id.card_type_icon_cvv)
        titleView = view.findViewById(R.id.card_title_text_view)
        subtitleView = view.findViewById(R.id.card_subtitle_text_view)
        cardNumberTitleView = view.findViewById(R.id.card_number_title)
        nameTitleView = view.findViewById(R.id.textView3)
        expiryDateTitleView = view.findViewById(R.id.card_image_expiracy_date)
        validateButton = view.findViewById(R.id.validate_button)
        backButton = view.findViewById(R.id.back_button)
        appBarLayout = view.findViewById(R.id.add_card_app_bar_layout)
        mainView = view.findViewById(R.id.main_view)
        // A tap on the background ends editing: on devices where the app bar is hidden while
        // typing, it fades the bar back in if it is gone; otherwise it just hides the keyboard.
        mainView?.setOnClickListener {
            if (DeviceConfig.shouldHideAppBar()) {
                // Bring the hidden app bar back once editing ends
                if (appBarLayout?.visibility == View.GONE) {
                    appBarLayout?.animate()?.alpha(1f)?.setDuration(300)?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // Moving focus to the toolbar logo takes it out of the input fields, which
                        // resets their labels through the focus listeners set in `setupView`.
                        override fun onAnimationEnd(animation: Animator) {
                            LKUtils.hideKeyboard(activity)
                            toolbarLogo?.requestFocus()
                            appBarLayout?.visibility = View.VISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }
            } else {
                LKUtils.hideKeyboard(activity)
            }
        }
    }

    /**
     * Pops this fragment synchronously first, so the order fragment replaces it in the container
     * instead of being stacked above it in the back stack.
     */
    private fun replaceWithOrderFragment() {
        (activity as LKPaymentActivity).supportFragmentManager.popBackStackImmediate()
        (activity as LKPaymentActivity).replaceFragment(
            LKPaymentOrderFragment(),
            R.id.payment_container_layout,
            true,
            intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
        )
    }

    /**
     * Removes every single space, so the double-space separators added while typing are dropped as
     * well.
     */
    private fun stripSpaces(cardNumber: String): String {
        return cardNumber.replace(" ".toRegex(), "")
    }

    private fun applyLabelState(view: LKTextViewNew?, state: STATE) {
        if (state == STATE.ACTIVE) {
            view?.background = ResourcesCompat.getDrawable(resources, R.drawable.background_floating_textview_focused, null)
        } else {
            view?.background = ResourcesCompat.getDrawable(resources, R.drawable.background_floating_textview_normal, null)
        }
    }

    /**
     * Shows either the card back with the CVV or the card front; INVISIBLE rather than GONE keeps
     * both occupying the same layout space so the screen does not shift.
     */
    private fun setCvvLayoutVisible(visible: Boolean) {
        if (visible) {
            cvvLayout?.visibility = View.VISIBLE
            cardView?.visibility = View.INVISIBLE
        } else {
            cvvLayout?.visibility = View.INVISIBLE
            cardView?.visibility = View.VISIBLE
        }
    }

    /**
     * Evaluates all three checks before combining them, so every field gets its SUCCESS or ERROR
     * state even when an earlier one fails.
     */
    private fun areAllFieldsValid(): Boolean {
        val isCardNumValid = isFieldValid(cardNumberField)
        val isExpiryValid = isFieldValid(expiryDateField)
        val isCvvValid = isFieldValid(cvvField)
        return isCardNumValid && isExpiryValid && isCvvValid
    }

    /**
     * Wires listeners, input filters and text watchers for the four fields, then sets the initial
     * button state and focus behaviour.
     */
    private fun setupView() {
        validateButton?.setOnClickListener(this)
        backButton?.setOnClickListener(this)

        cardNumberField?.setEditorActionListener(this)
        // 19 + 3 allows 16 digits in four blocks with three two-space separators: 16 + 6 = 22
        // characters.
        cardNumberField?.mEditText?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(19 + 3)))
        cardNumberField?.setInputType(InputType.TYPE_CLASS_NUMBER)
        cardNumberField?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The card type is re-detected only when the change starts at one of the first two
                // positions, where the issuer prefix lives.
                if (start == 0 || start == 1) {
                    updateCardTypeIcon(s.toString())
                }
                // Reformatting calls `setText`, which re-enters this watcher; the second pass sees
                // already grouped text and leaves it unchanged.
                formatCardNumberText(cardNumberField?.mEditText)

                s?.let {
                    // 21 characters is the formatted length of 15 digits: three blocks of four,
                    // three two-space separators and three final digits, 12 + 6 + 3 = 21.
                    if (it.length >= 21) {
                        cardNumberField?.setState(LKFloatingEditText.STATE.SUCCESS)
                    } else {
                        cardNumberField?.setState(LKFloatingEditText.STATE.IDLE)
                    }
                    cardNumberField?.mEditText?.visibility = View.VISIBLE
                    updateNumberPreview()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSubmitButtonState()
            }
        })
        cardNameField?.setEditorActionListener(this)
        cardNameField?.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        cardNameField?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Mirrors the typed name onto the card preview as the user types.
                    cardNameTitleView?.text = it
                    cardNameField?.mEditText?.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSubmitButtonState()
            }
        })
        expiryDateField?.setEditorActionListener(this)
        // Five characters fits exactly the MM/YY form, slash included.
        expiryDateField?.mEditText?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5)))
        expiryDateField?.setInputType(InputType.TYPE_CLASS_NUMBER)
        expiryDateField?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Adds the slash after the month, or drops it when the year is erased
                    if (start == 1 && count + start == 2 && !it.contains('/')) {
                        expiryDateField?.mEditText?.setText("$it/")
                        expiryDateField?.mEditText?.setSelection(expiryDateField?.mEditText?.length() ?: 0)
                    } else if (start == 3 && start - before == 2 && it.contains('/')) {
                        expiryDateField?.mEditText?.setText(it.toString().replace("/", ""))
                        expiryDateField?.mEditText?.setSelection(expiryDateField?.mEditText?.length() ?: 0)
                    } else if (!it.contains('/')) {
                        formatExpiryText(expiryDateField?.mEditText)
                    }
                    expiryDateField?.mEditText?.visibility = View.VISIBLE
                    updateExpiryPreview()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Only a complete valid date shows SUCCESS; anything else returns to IDLE here,
                // and ERROR is set only at submit time by `isFieldValid`.
                if (isValidExpiry(p0.toString())) {
                    expiryDateField?.setState(LKFloatingEditText.STATE.SUCCESS)
                } else {
                    expiryDateField?.setState(LKFloatingEditText.STATE.IDLE)
                }
                updateSubmitButtonState()
            }
        })
        cvvField?.setEditorActionListener(this)
        cvvField?.mEditText?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
        cvvField?.setInputType(InputType.TYPE_CLASS_NUMBER)
        cvvField?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Three digits are enough to mark success, while the length filter allows up
                    // to four.
                    if (it.length >= 3) {
                        cvvField?.setState(LKFloatingEditText.STATE.SUCCESS)
                    } else {
                        cvvField?.setState(LKFloatingEditText.STATE.IDLE)
                    }
                    cvvField?.mEditText?.visibility = View.VISIBLE
                    updateCvvPreview()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSubmitButtonState()
            }
        })
        // Sets the button for the initial, empty fields before any watcher has fired.
        updateSubmitButtonState()
        // Each focus listener highlights its own preview label and, where the app bar is hidden
        // during typing, fades it out; the number, name and expiry fields show the card front, and
        // the CVV field shows the back.
        cardNumberField?.mEditText
            ?.setOnFocusChangeListener { view, b ->
                if (b && cardNumberField?.mEditText?.id == view.id) {
                    if (DeviceConfig.shouldHideAppBar()) {
                        fadeOutAppBar()
                    }
                    applyLabelState(cardImageNumberView, STATE.ACTIVE)
                    setCvvLayoutVisible(false)
                } else {
                    applyLabelState(cardImageNumberView, STATE.IDLE)
                }
            }
        cardNameField?.mEditText
            ?.setOnFocusChangeListener { view, b ->
                if (b && cardNameField?.mEditText?.id == view.id) {
                    if (DeviceConfig.shouldHideAppBar()) {
                        fadeOutAppBar()
                    }
                    applyLabelState(cardNameTitleView, STATE.ACTIVE)
                    setCvvLayoutVisible(false)
                } else {
                    applyLabelState(cardNameTitleView, STATE.IDLE)
                }
            }
        expiryDateField?.mEditText
            ?.setOnFocusChangeListener { view, b ->
                if (b && expiryDateField?.mEditText?.id == view.id) {
                    if (DeviceConfig.shouldHideAppBar()) {
                        fadeOutAppBar()
                    }
                    applyLabelState(expiryDateFormatView, STATE.ACTIVE)
                    setCvvLayoutVisible(false)
                } else {
                    applyLabelState(expiryDateFormatView, STATE.IDLE)
                }
            }
        // Unlike the other fields, this listener has no branch for losing focus.
        cvvField?.mEditText
            ?.setOnFocusChangeListener { view, b ->
                if (b && cvvField?.mEditText?.id == view.id) {
                    if (DeviceConfig.shouldHideAppBar()) {
                        fadeOutAppBar()
                    }
                    applyLabelState(cvvValueView, STATE.ACTIVE)
                    setCvvLayoutVisible(true)
                }
            }
    }

    /**
     * Uses the fragment as lifecycle owner, so events are only delivered while it is started. A
     * purchase error marks number, expiry and CVV as errors, and a successful add navigates to the
     * order screen.
     */
    private fun subscribe() {
        viewModel.purchaseError.observe(this) {
            cardNumberField?.setState(LKFloatingEditText.STATE.ERROR)
            expiryDateField?.setState(LKFloatingEditText.STATE.ERROR)
            cvvField?.setState(LKFloatingEditText.STATE.ERROR)
        }
        viewModel.cardAddedEvent.observe(this) {
            replaceWithOrderFragment()
        }
    }

    /**
     * Shows the matching brand logo on both the card front and the CVV side; for any type not
     * listed, only the front icon is hidden and the back icon keeps its previous drawable.
     */
    fun updateCardTypeIcon(cardNumber: String) {
        val cardType = LKCreditCardType.fromNumber(cardNumber)
        when (cardType) {
            LKCreditCardType.EURO_MASTER_CARD -> {
                cardTypeIcon?.visibility = View.VISIBLE
                cardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_logo_mastercard, null)
                cvvCardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_logo_mastercard, null)
            }
            LKCreditCardType.VISA_ELECTRON -> {
                cardTypeIcon?.visibility = View.VISIBLE
                cardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_visa_logo, null)
                cvvCardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_visa_logo, null)
            }
            LKCreditCardType.AMERICAN_EXPRESS -> {
                cardTypeIcon?.visibility = View.VISIBLE
                cardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_amex_logo, null)
                cvvCardTypeIcon?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_amex_logo, null)
            }
            else -> {
                cardTypeIcon?.visibility = View.GONE
            }
        }
    }

    // Regroups the digits in blocks of four separated by two spaces
    private fun formatCardNumberText(editText: LKEditTextNew?) {
        val text = editText?.text.toString()
        // Matches text already in the grouped form, such as "1234  5678  9", so only unformatted
        // text is rewritten.
        val regex = "(?:[0-9]{4}" + " " + " " + ")+[0-9]{1,4}"
        // Up to four digits never need separators, so text of length 4 or less is left alone.
        if (text.length > 4 && !text.matches(regex.toRegex())) {
            val tempBuffer = StringBuilder()
            val chunks = splitIntoChunks(text.replace(" ".toRegex(), ""), 4)
            for (chunk in chunks) {
                tempBuffer.append(chunk).append(" ").append(" ")
            }
            // Drops the trailing two spaces added after the last chunk. For example, "12345"
            // becomes chunks "1234" and "5" and is set back as "1234  5", with the cursor moved to
            // the end.
            editText?.setText(tempBuffer.delete(tempBuffer.length - 2, tempBuffer.length).toString())
            editText?.setSelection(editText.length())
        }
    }

    // Regroups the digits in pairs separated by a slash
    private fun formatExpiryText(editText: LKEditTextNew?) {
        val text = editText?.text.toString()
        // Matches text already grouped as pairs separated by slashes, such as "12/2".
        val regex = "(?:[0-9][0-9]" + "/" + ")+[0-9]{1,2}"
        if (text.length > 2 && !text.matches(regex.toRegex())) {
            val tempBuffer = StringBuilder()
            val chunks = splitIntoChunks(text.replace("/".toRegex(), ""), 2)
            for (chunk in chunks) {
                tempBuffer.append(chunk).append("/")
            }
            // Drops the slash appended after the last chunk, so "1225" becomes "12/25".
            editText?.setText(tempBuffer.delete(tempBuffer.length - 1, tempBuffer.length).toString())
            editText?.setSelection(editText.length())
        }
    }

    /**
     * Splits text into `ceil(length / splitSize)` parts, with the last part taking whatever
     * remains. For example, "12345" with size 4 gives 2 parts, "1234" and "5". The text must not
     * be empty, since zero parts would leave no last slot to fill.
     */
    private fun splitIntoChunks(text: String, splitSize: Int): Array<String> {
        val numParts = ceil(text.length / splitSize.toDouble()).toInt()
        val parts = Array(numParts) { "" }
        var startIndex = 0
        for (i in 0 until numParts - 1) {
            parts[i] = text.substring(startIndex, startIndex + splitSize)
            startIndex += splitSize
        }
        parts[numParts - 1] = text.substring(startIndex)
        return parts
    }

    /**
     * Accepts months 01 to 12 followed by a slash and exactly two year digits; it does not compare
     * against the current date, so "13/25" and "1/25" fail while any past year passes.
     */
    fun isValidExpiry(expiryDate: String): Boolean {
        val pattern = "(?:0[1-9]|1[0-2])/[0-9]{2}"
        return expiryDate.matches(pattern.toRegex())
    }

    /**
     * The validate button submits only when number, expiry and CVV pass `isFieldValid`; the back
     * button pops this screen if the back stack has entries, and otherwise closes the payment
     * activity.
     */
    override fun onClick(view: View?) {
        if (validateButton?.id == view?.id) {
            if (areAllFieldsValid()) {
                viewModel.addCreditCard(buildSelectedCard())
            }
        } else if (backButton?.id == view?.id) {
            if ((activity as LKPaymentActivity).supportFragmentManager.backStackEntryCount > 0) {
                (activity as LKPaymentActivity).supportFragmentManager.popBackStack()
            } else {
                (activity as LKPaymentActivity).finish()
            }
        }
    }

    /**
     * Order matters: views are bound before listeners are attached and text is localized, and
     * observers are registered only once the views they update exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.payment_add_card_fragment, container, false)
        bindViews(rootView)
        setupView()
        localizeView()
        subscribe()
        Tracker.trackScreen(ScreenIds.current())

        return rootView
    }

    /**
     * Any done, next or Enter key-down action is consumed by returning true, even when the field
     * is not editing and nothing moves.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            (event?.action == KeyEvent.ACTION_DOWN && event?.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            // Moves the editing to the next field, and submits from the last one
            if (textView?.id == cardNumberField?.id) {
                if (cardNumberField?.mIsEditing == true) {
                    LKFloatingEditText.focusNextInput(cardNameField)
                    cardNumberField?.clearFocus()
                }
            } else if (textView?.id == cardNameField?.id) {
                if (cardNameField?.mIsEditing == true) {
                    LKFloatingEditText.focusNextInput(expiryDateField)
                    cardNameField?.clearFocus()
                }
            } else if (textView?.id == expiryDateField?.id) {
                if (expiryDateField?.mIsEditing == true) {
                    LKFloatingEditText.focusNextInput(cvvField)
                    expiryDateField?.clearFocus()
                }
            } else if (textView?.id == cvvField?.id) {
                if (cvvField?.mIsEditing == true) {
                    cvvField?.clearFocus()
                    // Submitting from the CVV field requires all four fields filled, unlike the
                    // validate button, before the same validation and add as `onClick`.
                    if (updateSubmitButtonState() && areAllFieldsValid()) {
                        viewModel.addCreditCard(buildSelectedCard())
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Sets every hint, title and button label from localized strings.
     */
    private fun localizeView() {
        cardNumberField?.setHint(ResourceUtils.localizedString(R.string.payment_add_card_image_number_title))
        cardNameField?.setHint(ResourceUtils.localizedString(R.string.payment_add_card_image_name_title))
        expiryDateField?.setHint(ResourceUtils.localizedString(R.string.payment_add_card_image_expiracy_date))
        cvvField?.setHint(ResourceUtils.localizedString(R.string.payment_add_card_cvv_hint))
        validateButton?.setText(ResourceUtils.localizedString(R.string.payment_card_selector_validate_card))
        titleView?.setText(ResourceUtils.localizedString(R.string.payment_add_card_title))
        subtitleView?.setText(ResourceUtils.localizedString(R.string.payment_add_card_sub_title))
        cardNumberTitleView?.setText(ResourceUtils.localizedString(R.string.payment_add_card_image_number_title))
        nameTitleView?.setText(ResourceUtils.localizedString(R.string.payment_add_card_image_name_title))
        expiryDateTitleView?.setText(ResourceUtils.localizedString(R.string.payment_add_card_image_expiracy_date))
        backButton?.setText(ResourceUtils.localizedString(R.string.payment_add_card_back_button_title))
    }
}
