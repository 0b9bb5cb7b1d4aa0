/*
 * A text view that is its own LifecycleOwner, so it can observe LiveData for display mode, line
 * spacing and text size without a host lifecycle. Assigning any of the three LiveData properties
 * starts observing it. Attaching to a window moves the lifecycle to RESUMED and observes all three
 * again, and detaching moves it to DESTROYED, which makes LiveData drop those observers. Text size
 * changes scale from the size the view had when it was constructed, and a click calls the hide-nav
 * listener with null.
 */
package co.belrovel.onereader.feature.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.evdarix.onereader.data.DisplayMode

class OrTextView : AppCompatTextView, LifecycleOwner {
    private var baseTextSize: Float = 0.0f
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var shouldHideNavListener: ((Boolean?) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initClickListener()
        showDisplayMode(DisplayMode.AUTO)
    }

    private fun showDisplayMode(displayMode: DisplayMode) {
    }

    @SuppressLint(
        "SetJavaScriptEnabled",
        "ClickableViewAccessibility",
    )
    private fun initClickListener() {
        // Captures the text size in pixels once, so later multipliers scale from it instead of
        // compounding: a 42 px base with 1.2 gives 50.4 px.
        baseTextSize = textSize

        this.setOnClickListener { view -> onViewClicked(this, view) }
    }

    fun setLineSpacingMuliplier(muliplier: Double) {
        // Keeps the current extra spacing and uses the value minus 0.5 as the multiplier; 1.5
        // gives a multiplier of 1.0.
        setLineSpacing(
            lineSpacingExtra,
            (muliplier - 0.5).toFloat(),
        )
    }

    fun setTextSizeMultiplier(muliplier: Double) {
        val newSize = muliplier * baseTextSize
        // The base size is already in pixels, so COMPLEX_UNIT_PX sets it without scaling it by
        // density a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize.toFloat())
    }

    fun setShouldHideNavListener(listener: (Boolean?) -> Unit) {
        shouldHideNavListener = listener
    }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    // LiveData observation
    var darkModeLiveData: LiveData<DisplayMode>? = null
        set(value) {
            field = value
            observeDarkMode()
        }
    var lineSpacingLiveData: LiveData<Double>? = null
        set(value) {
            field = value
            observeLineSpacing()
        }

    var textSizeLiveData: LiveData<Double>? = null
        set(value) {
            field = value
            observeTextSize()
        }

    // Observe LiveData
    private fun observeDarkMode() {
        // The view itself is the owner, so updates arrive only while its lifecycle is at least
        // STARTED, that is, between attach and detach.
        this.darkModeLiveData?.observe(this) { displayMode ->
            onDarkModeChanged(this, displayMode)
        }
    }

    private fun observeLineSpacing() {
        this.lineSpacingLiveData?.observe(this) { lineSpacing ->
            onLineSpacingChanged(this, lineSpacing)
        }
    }

    private fun observeTextSize() {
        this.textSizeLiveData?.observe(this) { textSize ->
            onTextSizeChanged(this, textSize)
        }
    }

    companion object {
        // Handle clicks and LiveData changes
        private fun onViewClicked(
            textView: OrTextView,
            view: View,
        ) {
            // The listener always receives null from a click.
            textView.shouldHideNavListener?.invoke(null)
        }

        private fun onDarkModeChanged(
            textView: OrTextView,
            displayMode: DisplayMode,
        ) {
            textView.showDisplayMode(displayMode)
        }

        private fun onLineSpacingChanged(
            textView: OrTextView,
            lineSpacing: Double,
        ) {
            textView.setLineSpacingMuliplier(lineSpacing)
        }

        private fun onTextSizeChanged(
            textView: OrTextView,
            textSize: Double,
        ) {
            textView.setTextSizeMultiplier(textSize)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        observeDarkMode()
        observeLineSpacing()
        observeTextSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
