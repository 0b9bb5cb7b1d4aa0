/*
 * Displays reader pages in a WebView whose look is set by injecting CSS after each page load: a
 * light or dark theme, an optional line height, and top padding for the action-bar height. The
 * view is its own lifecycle owner, so text-size and line-spacing LiveData are observed while it is
 * attached to a window. Tap and scroll events reach one listener: true when scrolling down, false
 * otherwise, and null for a single tap outside an img or div element.
 */
package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.evdarix.onereader.data.DisplayMode

class OrWebView : WebView, LifecycleOwner {

  /**
   * Captured once at construction, so repeated text-size changes scale from this value and do not
   * compound.
   */
  private val baseTextZoom = settings.textZoom

  private var darkMode = false

  // Ratio between the page's inner height and the view's measured height
  private var verticalRatio = 0f

  // Ratio between the page's inner width and the view's measured width
  private var horizontalRatio = 0f

  /**
   * Receives true when the scroll offset grew, false when it did not, and null for qualifying
   * single taps.
   */
  private var scrollListener: ((Boolean?) -> Unit)? = null

  private val lifecycleRegistry = LifecycleRegistry(this)

  /**
   * While null, no line-height style is injected.
   */
  private var lineSpacingMultiplier: Double? = null

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  /**
   * Assigning starts observation at once; attaching to a window observes again.
   */
  var textSizeLiveData: LiveData<Double>? = null
    set(value) {
      field = value
      observeTextSize()
    }

  var lineSpacingLiveData: LiveData<Double>? = null
    set(value) {
      field = value
      observeLineSpacing()
    }

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * The theme is chosen right away, before any page loads; onPageFinished injects it again for
   * each loaded page.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initWebView()
    setDisplayMode(DisplayMode.AUTO)
  }

  /**
   * Always reports it can scroll, in both directions, whatever the content size.
   */
  override fun canScrollVertically(direction: Int): Boolean {
    return true
  }

  private fun initWebView() {
    with(settings) {
      javaScriptEnabled = true
      allowContentAccess = true
      allowFileAccess = true
    }
    // Theme and line spacing are injected first; the ratios, and the header padding that depends
    // on them, are computed after layout.
    webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        injectThemeStyle()
        injectLineSpacingStyle()
        getInnerWidthAndHeight()
        super.onPageFinished(view, url)
      }
    }

    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

        // Tap coordinates are view pixels and are scaled into page coordinates, e.g. innerHeight
        // 800 on a 1600px-tall view gives a ratio of 0.5, so a tap at y=1000 queries y=500.
        val script = "(function() { return document.elementFromPoint(" +
          "${(e.x * horizontalRatio).toInt()}," +
          "${e.y * verticalRatio}" +
          ").nodeName;})();"

        // Taps on anything other than an image or a block notify the listener with null
        evaluateJavascript(script) { result ->
          if (result.contains("img", true) || result.contains("div", true)) {
            return@evaluateJavascript
          }
          scrollListener?.invoke(null)
        }

        return false
      }
    })

    // The detector's result is returned, so the gesture detector decides whether the touch is
    // consumed.
    setOnTouchListener { view, event ->
      detector.onTouchEvent(event)
    }
  }

  private fun injectThemeStyle() {
    val cssStyle = if (darkMode) {
      "body { color:#FFF !important; background:#1F1F1F !important }   html { background:#1F1F1F !important }  aside { background:#222 !important }"
    } else {
      "body { color:#1F1F1F !important; background:#F9F9F9 !important }html { background:#F9F9F9 !important } aside { background:#F7F7F7 !important }"
    }

    // Each call appends another style element; because of !important, the one added last wins.
    val script = "var style = document.createElement('style'); style.innerHTML = '$cssStyle'; document.head.appendChild(style);"
    evaluateJavascript(script, null)
  }

  private fun getInnerWidthAndHeight() {
    // Posted so measuredHeight and measuredWidth are set before they are used as divisors.
    post {
      evaluateJavascript("(function() { return window.innerHeight;})();") { result ->
        verticalRatio = result.toInt() / measuredHeight.toFloat()
        injectViewportStyle()
      }

      evaluateJavascript("(function() { return window.innerWidth;})();") { result ->
        horizontalRatio = result.toInt() / measuredWidth.toFloat()
      }
    }
  }

  private fun injectViewportStyle() {
    val typedArray = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    val headerHeight = typedArray.getDimension(0, 0f).toInt()
    typedArray.recycle()
    // Converts the action-bar height from device pixels to page pixels, e.g. 168px × 0.5 = 84px of
    // padding.
    val cssStyle = "header{padding-top:${headerHeight * verticalRatio}px !important;};"
    evaluateJavascript(
      "var style = document.createElement('style'); style.innerHTML = '$cssStyle'; document.head.appendChild(style);",
      null
    )
  }

  private fun injectLineSpacingStyle() {
    if (lineSpacingMultiplier != null) {
      val cssStyle = "* {line-height: ${lineSpacingMultiplier}em ;}"
      evaluateJavascript(
        "var style = document.createElement('style'); style.innerHTML = '$cssStyle'; document.head.appendChild(style);",
        null
      )
    }
  }

  private fun observeLineSpacing() {
    lineSpacingLiveData?.apply {
      observe(this@OrWebView) {
        setLineSpacingMuliplier(it)
      }
    }
  }

  private fun observeTextSize() {
    textSizeLiveData?.apply {
      observe(this@OrWebView) {
        setTextSizeMultiplier(it)
      }
    }
  }

  fun setScrollListener(shouldHideNavListener: (Boolean?) -> Unit) {
    scrollListener = shouldHideNavListener
  }

  override fun isScrollContainer(): Boolean {
    return true
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // RESUMED makes the LiveData observers active; DESTROYED on detach removes them.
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
    // t greater than oldt means the content scrolled down.
    scrollListener?.invoke((oldt < t))
  }

  fun setDisplayMode(displayMode: DisplayMode = DisplayMode.AUTO) {
    darkMode = when (displayMode) {
      DisplayMode.DARK -> true
      DisplayMode.LIGHT -> false
      // Follows the system night flag; undefined counts as light, and any other value keeps the
      // current mode.
      DisplayMode.AUTO -> when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_UNDEFINED,
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> darkMode
      }
      else -> darkMode
    }
    injectThemeStyle()
  }

  fun setLineSpacingMuliplier(multiplier: Double) {
    lineSpacingMultiplier = multiplier
    injectLineSpacingStyle()
  }

  fun setTextSizeMultiplier(multiplier: Double) {
    // For example, a base zoom of 100 with a multiplier of 1.5 gives 150.
    settings.textZoom = (baseTextZoom * multiplier).toInt()
  }
}
