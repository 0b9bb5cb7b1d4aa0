/*
 * A compound input whose hint shrinks and whose edit box grows from zero height when editing
 * starts. The box collapses again when focus leaves and no text is left. A touch on the container
 * or the edit box calls startEditing, which sets mIsEditing, runs setupView to show or focus the
 * box, then setupState to apply the look for mState. Losing focus reverses these steps and clears
 * mInputAlreadyAnimated. In secure mode the box takes password input, and a right-hand text label
 * toggles masking once text exists. Each height animation ends in VisibilityListener, which hides
 * the box or focuses it and opens the keyboard.
 */
package fr.dratetro.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import fr.dratetro.R

class LKFloatingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each state only touches the container background or the right icon: IDLE picks the
     * background and hides the icon, ERROR only hides the icon, and SUCCESS shows the check icon.
     */
    enum class STATE {
        ERROR, SUCCESS, IDLE
    }

    //region Animation
    val mInputAnimationDuration: Long = 700
    /**
     * True from startEditing until focus is lost; the touch handlers check it so only the first
     * touch of a session starts editing.
     */
    var mIsEditing: Boolean = false
    var mInputStateAnimator: ObjectAnimator? = null
    /**
     * Lets the container fade in only once per editing session; later IDLE refreshes just set the
     * focused background, and focus loss clears it.
     */
    var mInputAlreadyAnimated: Boolean = false
    //endregion

    //region Business
    var mState: STATE = STATE.IDLE
    /**
     * Change it through setIsSecured, which reapplies the password mode; setting the field alone
     * changes nothing on screen.
     */
    var mIsSecure: Boolean = false
    //endregion

    //region View
    var mLayout: ConstraintLayout?
    var mHint: LKTextViewNew?
    var mEditText: LKEditTextNew?
    var mRightText: LKTextViewNew?
    var mRightIcon: ImageView?
    //endregion

    var mAnimationDuration: Long = 200L

    /**
     * The child lookups must run before setupListeners and updatePasswordMode, since both read
     * these views.
     */
    init {
        inflate(context, R.layout.layout_floating_edit_text, this)

        mLayout = findViewById(R.id.floating_edit_text_layout)
        mHint = findViewById(R.id.floating_edit_text_hint)
        mEditText = findViewById(R.id.floating_edit_text_edit_text)
        mRightText = findViewById(R.id.floating_edit_text_right_text)
        mRightIcon = findViewById(R.id.floating_edit_text_right_icon)

        setupListeners()
        updatePasswordMode()
    }

    /**
     * The box height goes between 0 and the pixel value of 21dp, set frame by frame through
     * onHeightAnimated. v is used only by VisibilityListener at the end: it is hidden after
     * collapsing, or focused with the keyboard shown after expanding.
     */
    fun animateEditHeight(v: View?, show: Boolean) {
        val animator: ValueAnimator = if (show) {
            ValueAnimator.ofFloat(0f, AppUtils.dpToPx(21f, context))
        } else {
            ValueAnimator.ofFloat(AppUtils.dpToPx(21f, context), 0f)
        }

        animator.duration = mAnimationDuration
        animator.addUpdateListener { value -> onHeightAnimated(value) }
        animator.addListener(VisibilityListener(show, v))
        animator.start()
    }

    /**
     * Scales the hint to 75% or back to 100%; pivotX 0 keeps its left edge fixed so it shrinks
     * toward the left.
     */
    private fun animateHintScale(shrink: Boolean) {
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(mHint, "scaleX", if (shrink) 0.75f else 1f)
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(mHint, "scaleY", if (shrink) 0.75f else 1f)

        scaleX.duration = mAnimationDuration
        scaleY.duration = mAnimationDuration
        mHint?.pivotX = 0f

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    private fun setupListeners() {
        // An empty field starts collapsed, so the first edit expands it with an animation; a field
        // that already has text stays visible.
        if (mEditText != null && mEditText?.text.isNullOrEmpty()) {
            mEditText?.visibility = GONE
        }
        mEditText?.isFocusableInTouchMode = true
        mEditText?.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
        mEditText?.setOnTouchListener { v, event -> onEditTouch(v, event) }

        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only in secure mode: the show/hide label appears once text exists and disappears
            // when the text is cleared.
            override fun afterTextChanged(s: Editable?) {
                if (mIsSecure) {
                    if (s.toString().isNotEmpty()) {
                        mRightText?.visibility = View.VISIBLE
                    } else {
                        mRightText?.visibility = GONE
                    }
                }
            }
        })

        // Returns true, so the container consumes the touch; onEditTouch returns false so the edit
        // box still handles cursor placement itself.
        this.setOnTouchListener { view, event -> onRootTouch(view, event) }
        mRightText?.setOnClickListener { view -> togglePasswordVisibility(view) }
        mEditText?.id = this.id
    }

    /**
     * Only focus loss matters. In the apply block mEditText is the receiver, so clearFocus and
     * hideKeyboard act on the edit box. setupView(false) collapses it if it is empty, and the
     * reset flag lets the next session fade in again.
     */
    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            mEditText?.apply {
                mIsEditing = false
                setupView(false)
                setupState(mState)
                clearFocus()
                hideKeyboard()
                mInputAlreadyAnimated = false
            }
        }
    }

    private fun onEditTouch(v: View, event: MotionEvent?): Boolean {
        if (mEditText != null && !mIsEditing) {
            startEditing()
        }
        return false
    }

    private fun onRootTouch(v: View?, event: MotionEvent?): Boolean {
        if (mEditText != null && !mIsEditing) {
            startEditing()
        }
        return true
    }

    fun setEditorActionListener(editorActionListener: TextView.OnEditorActionListener) {
        mEditText?.setOnEditorActionListener(editorActionListener)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        mEditText?.addTextChangedListener(textWatcher)
    }

    /**
     * Decides from the current transformation method rather than a flag. The cursor is moved back
     * to the end after each swap, and the label switches between its hide and show strings.
     */
    private fun togglePasswordVisibility(v: View) {
        if (mEditText?.transformationMethod is PasswordTransformationMethod) {
            mEditText?.transformationMethod = null
            mEditText?.let { it.setSelection(it.length()) }
            mRightText?.text = context.getString(R.string.floating_edit_text_hide_password)
        } else {
            mEditText?.transformationMethod = PasswordTransformationMethod()
            mEditText?.let { it.setSelection(it.length()) }
            mRightText?.text = context.getString(R.string.floating_edit_text_show_password)
        }
    }

    /**
     * Public so code outside the touch handlers, such as focusNextInput, can start a session.
     */
    fun startEditing() {
        mIsEditing = true
        setupView(true)
        setupState(mState)
    }

    /**
     * Shows the box and shrinks the hint without the height animation, then hides the keyboard
     * instead of opening it.
     */
    fun focusWithHint() {
        mEditText?.visibility = View.VISIBLE
        animateHintScale(true)
        mEditText?.hideKeyboard()
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        mEditText?.removeTextChangedListener(textWatcher)
    }

    /**
     * Secure mode shows the label only when text is already present; plain mode always hides it.
     * The !! throws if the edit box was not found.
     */
    private fun updatePasswordMode() {
        if (mIsSecure) {
            mEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            mEditText?.transformationMethod = PasswordTransformationMethod()
            mRightText?.text = context.getString(R.string.floating_edit_text_show_password)
            if (mEditText?.length()!! > 0) {
                mRightText?.visibility = View.VISIBLE
            }
        } else {
            mEditText?.inputType = InputType.TYPE_CLASS_TEXT
            mRightText?.text = context.getString(R.string.floating_edit_text_hide_password)
            mEditText?.transformationMethod = null
            mRightText?.visibility = GONE
        }
    }

    private fun onHeightAnimated(valueAnimator: ValueAnimator) {
        val floatValue = valueAnimator.animatedValue as Float
        mEditText?.height = floatValue.toInt()
    }

    /**
     * Builds a new fade from 0.3 to full opacity on each call, but starts it only on the first
     * IDLE refresh of an editing session. That run lasts 700 ms after a 50 ms delay and sets the
     * focused background when it starts. Outside editing the plain background is used, and the
     * right icon is hidden in every case.
     */
    private fun showIdleState() {
        mInputStateAnimator = ObjectAnimator.ofFloat(mLayout, View.ALPHA, 0.3f, 1f)

        if (mIsEditing) {
            if (mInputAlreadyAnimated) {
                mLayout?.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.background_floating_edit_text_focused, null
                )
            } else {
                mInputStateAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        mLayout?.background = ResourcesCompat.getDrawable(
                            resources, R.drawable.background_floating_edit_text_focused, null
                        )
                    }
                })
                mInputStateAnimator?.duration = mInputAnimationDuration
                mInputStateAnimator?.startDelay = 50
                mInputStateAnimator?.start()
                mInputAlreadyAnimated = true
            }
        } else {
            mLayout?.background = ResourcesCompat.getDrawable(
                resources, R.drawable.background_floating_edit_text, null
            )
        }

        hideRightIcon()
    }

    private fun showSuccessIcon() {
        mRightIcon?.visibility = View.VISIBLE
        mRightIcon?.setImageResource(R.drawable.ic_check_success)
    }

    private fun hideRightIcon() {
        mRightIcon?.visibility = GONE
    }

    private fun setupState(state: STATE) {
        when (state) {
            STATE.IDLE -> showIdleState()
            STATE.ERROR -> hideRightIcon()
            STATE.SUCCESS -> showSuccessIcon()
        }
    }

    /**
     * When editing starts and the box is already visible, only focus and keyboard are needed.
     * Otherwise it is shown and expanded, and focus follows at the animation end. When editing
     * stops, only a visible and empty box collapses, so typed text stays on screen.
     */
    private fun setupView(isEditing: Boolean) {
        if (isEditing) {
            if (mEditText?.visibility == View.VISIBLE) {
                mEditText?.requestFocus()
                mEditText?.showKeyboard()
            } else {
                mEditText?.visibility = View.VISIBLE
                animateEditHeight(mEditText, isEditing)
                animateHintScale(isEditing)
            }
        } else {
            val shouldCollapse = mEditText?.text.isNullOrEmpty()
            if (mEditText?.visibility == View.VISIBLE && shouldCollapse) {
                animateEditHeight(mEditText, isEditing)
                animateHintScale(isEditing)
            }
        }
    }

    /** Applies the look of the field's current state again. */
    fun refreshStyle() = setupState(mState)

    /**
     * Storing the state lets later focus changes and refreshStyle apply it again.
     */
    fun setState(state: STATE) {
        this.mState = state
        setupState(state)
    }

    fun getText(): String? {
        return mEditText?.text.toString()
    }

    /**
     * true appends an AllCaps filter after the existing filters. false rebuilds the array and
     * drops every AllCaps filter, keeping the others in order.
     */
    fun setAllCaps(allCaps: Boolean) {
        val oldFilters: Array<InputFilter> = mEditText?.filters!!
        if (allCaps) {
            val newFilters: Array<InputFilter?> = arrayOfNulls(oldFilters.size + 1)
            System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.size)
            newFilters[oldFilters.size] = InputFilter.AllCaps()
            mEditText?.filters = newFilters
        } else {
            val newFilters: Array<InputFilter?> = arrayOfNulls(oldFilters.size)
            System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.size)
            mEditText?.filters = newFilters.filterNotNull().filterNot { it is InputFilter.AllCaps }.toTypedArray()
        }
    }

    fun setInputType(inputType: Int) {
        mEditText?.inputType = inputType
    }

    fun setIsSecured(isSecure: Boolean) {
        this.mIsSecure = isSecure
        updatePasswordMode()
    }

    fun getHint(): String? {
        return mHint?.text?.toString()
    }

    fun setText(text: String?) {
        mEditText?.text = SpannableStringBuilder(text)
    }

    fun setHint(hintText: String?) {
        this.mHint?.text = hintText
    }

    companion object {
        /**
         * A null target does nothing.
         */
        fun focusNextInput(nextInput: LKFloatingEditText?) {
            nextInput?.startEditing()
        }

        /**
         * Hides the soft keyboard from the given field's window; does nothing for a null field.
         */
        fun closeKeyboard(input: LKFloatingEditText?) {
            input?.mEditText?.hideKeyboard()
        }
    }
}
