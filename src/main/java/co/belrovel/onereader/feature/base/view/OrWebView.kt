/*
 * A WebView that also acts as its own LifecycleOwner, so it can observe LiveData for line spacing
 * and text size while it is attached to a window. After each page load it injects line-height CSS.
 * It then reads the page's innerHeight and innerWidth to get the ratio of CSS pixels to view
 * pixels. Those ratios map tap points into page coordinates and scale a header padding equal to
 * the action bar height. The nav listener receives true or false on each scroll (true when
 * scrolling down) and null on taps that land outside img and div elements.
 */
package co.belrovel.onereader.feature.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.evdarix.onereader.data.DisplayMode
import androidx.webkit.WebViewFeature
import androidx.webkit.WebSettingsCompat

class OrWebView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet?,
                                          defStyleAttr: Int = 0): WebView(context, attrs, defStyleAttr), LifecycleOwner {
    /**
     * Captured once at construction, so setTextSizeMultiplier always scales this base and repeated
     * calls do not compound. For example, a base of 100 with a multiplier of 1.25 gives a textZoom
     * of 125.
     */
    private val initialTextZoom = settings.textZoom
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Stays null until a spacing is set, and applyLineSpacing injects nothing while it is null.
     */
    private var lineSpacingMultiplier: Double? = null

    /**
     * These hold CSS pixels per view pixel. Both are 0 until the first page finishes, so until
     * then every tap queries point (0,0) and the header padding is 0px.
     */
    private var widthRatio = 0F
    private var heightRatio = 0F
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

    private var shouldHideNavListener: ((Boolean?) -> Unit)? = null

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The default is AUTO, so force-dark follows the system night mode until setDisplayMode is
     * called again.
     */
    init {
        setupWebView()
        setDisplayMode(DisplayMode.AUTO)
    }

    private fun getInnerWidthAndHeight() {
        // The queries are posted to the UI thread's queue and read measuredHeight and
        // measuredWidth there. For example, an innerHeight of 800 in a view measured at 1600 gives
        // a heightRatio of 0.5. The result string must parse as an integer.
        post {
            evaluateJavascript("(function() { return window.innerHeight;})();") { s ->
                heightRatio = s.toInt().toFloat() / measuredHeight
                // The padding is scaled by heightRatio, so it can only be built once that ratio is
                // known.
                applyHeaderPadding()
            }
            evaluateJavascript("(function() { return window.innerWidth;})();") { s ->
                widthRatio = s.toInt().toFloat()/ measuredWidth
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setupWebView() {
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        webViewClient = object: WebViewClient() {
            // A newly loaded document does not carry styles injected into the previous one, so
            // line spacing is re-injected and the ratios are re-measured on every load.
            override fun onPageFinished(view: WebView?, url: String?) {
                applyLineSpacing()
                getInnerWidthAndHeight()
                super.onPageFinished(view, url)
            }
        }
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                evaluateJavascript(
                    "(function() { " +
                    "return document.elementFromPoint(${(e.x * widthRatio).toInt()},${e.y * heightRatio}).nodeName;" +
                    "})();") { nodeName ->
                    if (!nodeName.trim('"').equals("img", ignoreCase = true) && !nodeName.trim('"').equals("div", ignoreCase = true)) {
                        shouldHideNavListener?.let { it(null) }
                    }
                }
                return false
            }
        })
        // When the detector reports an event as handled, the WebView's own touch handling does not
        // see it.
        setOnTouchListener(View.OnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        })
    }

    private fun applyHeaderPadding() {
        // actionBarSize resolves in view pixels and is converted to CSS pixels through
        // heightRatio. For example, 168 × 0.5 gives 84px. Each call appends another style element.
        val typedArray = context.theme
                .obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarSize = typedArray
                .getDimension(0, 0f)
                .toInt()
        typedArray.recycle()
        val css = "header{padding-top:${actionBarSize * heightRatio}px !important;};"
        evaluateJavascript("var style = document.createElement('style'); style.innerHTML = '${css}'; document.head.appendChild(style);", null)
    }

    private fun applyLineSpacing() {
        lineSpacingMultiplier?.let { multiplier ->
            val css = "* {line-height: ${multiplier}em ;}"
            evaluateJavascript("var style = document.createElement('style'); style.innerHTML = '${css}'; document.head.appendChild(style);", null)
        }
    }

    private fun observeLineSpacing() {
        // With the view as owner, values arrive only while the lifecycle is at least STARTED,
        // which means while the view is attached.
        lineSpacingLiveData?.observe(this, { spacing ->
            setLineSpacingMuliplier(spacing)
        })
    }

    private fun observeTextSize() {
        textSizeLiveData?.observe(this, { textSize ->
            setTextSizeMultiplier(textSize)
        })
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        // Without FORCE_DARK support the settings are left untouched. AUTO samples the night-mode
        // flag only at the time of the call.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            when (displayMode) {
                DisplayMode.DARK -> WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_ON)
                DisplayMode.LIGHT -> WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                DisplayMode.AUTO -> {
                    val nightModeFlags: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    when (nightModeFlags) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_ON)
                        }

                        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                        }
                    }
                }
            }
        }
    }

    fun setLineSpacingMuliplier(multiplier: Double) {
        // The value is stored so the next page load reapplies it, and it is also applied to the
        // current page right away.
        lineSpacingMultiplier = multiplier
        applyLineSpacing()
    }

    fun setTextSizeMultiplier(multiplier: Double) {
        settings.textZoom = (initialTextZoom * multiplier).toInt()
    }

    fun setShouldHideNavListener(listener: (Boolean?) -> Unit) {
        shouldHideNavListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching jumps straight to RESUMED and registers the observers again, because reaching
        // DESTROYED on detach removes them.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        observeLineSpacing()
        observeTextSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // oldt < t means the content moved up, which is a downward scroll, so the listener
        // receives true.
        shouldHideNavListener?.let { it(oldt < t) }
    }

    /**
     * This reports vertical scrollability in both directions regardless of the content.
     */
    override fun canScrollVertically(direction: Int) = true

    override fun isScrollContainer() = true
}
