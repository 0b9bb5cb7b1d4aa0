/*
 * Shows text with automatic links and opens tapped URLs through an ACTION_VIEW intent. Each opened
 * URL is also reported to a listener held in the companion object and shared by every instance.
 * The constructor reads color and link attributes first, then setupLinks records the starting text
 * size, sets the link mask and installs the click handling. applyDisplayMode later picks one of
 * the three colors read here, and the two multiplier setters rescale size and spacing.
 */
package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.utils.handleUrlClicks
import fr.dratetro.R

class OrTextView : AppCompatTextView {

    companion object {
        /**
         * Held in the companion, so setting it replaces the listener for all instances and it
         * outlives any single view.
         */
        private var sharedLinkClickListener: ((String) -> Unit)? = null

        fun setSharedLinkListener(sharedLinkListener: ((String) -> Unit)?) {
            sharedLinkClickListener = sharedLinkListener
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // readAttributes must run first because setupLinks reads autoLinkEnabled; the property
        // initializers below run before this body, so their defaults exist when attributes
        // override them.
        readAttributes(attrs)
        setupLinks()
    }

    private var originalTextSize = 0f
    /**
     * Makes sure handleUrlClicks is installed once per view, the first time the text becomes
     * non-empty.
     */
    private var urlHandled = false
    private var linkClickListener: ((Boolean?) -> Unit)? =
        null
    private var autoLinkEnabled = true
    private var defaultColor = ContextCompat.getColor(context, R.color.text_default)
    private var darkColor = ContextCompat.getColor(context, R.color.text_dark)
    private var lightColor = ContextCompat.getColor(context, R.color.text_light)

    private fun setupLinks() {
        linksClickable = true
        // A mask of 0 turns automatic linking off.
        autoLinkMask = if (autoLinkEnabled) Linkify.ALL else 0
        // Captured in pixels after styling; setTextSizeMultiplier scales from this value, so
        // repeated calls don't compound, e.g. 42 px times 1.5 gives 63 px.
        originalTextSize = textSize

        setOnClickListener {
            // A click anywhere on the view calls the listener with null.
            linkClickListener?.invoke(null)
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Null or empty text doesn't install the handler, so a view that starts empty gets
                // it on its first non-empty text.
                val isTextFilled = !(s == null || s.isEmpty())
                // URL click handling is installed only once
                if (isTextFilled && !urlHandled) {
                    urlHandled = true
                    this@OrTextView.handleUrlClicks { url ->
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        sharedLinkClickListener?.invoke(url)
                    }
                }
            }
        })
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.OrTextView, 0, 0).apply {
            try {
                defaultColor = getColor(R.styleable.OrTextView_orDefaultColor, defaultColor)
                lightColor = getColor(R.styleable.OrTextView_orLightColor, lightColor)
                darkColor = getColor(R.styleable.OrTextView_orDarkColor, darkColor)
                autoLinkEnabled = getBoolean(R.styleable.OrTextView_orAutoLink, true)
            } finally {
                recycle()
            }
        }
    }

    fun setLinkClickListener(shouldHideNavListener: (Boolean?) -> Unit) {
        linkClickListener = shouldHideNavListener
    }

    fun setLineSpacingMultiplier(multiplier: Double) {
        // Keeps the current extra spacing and lowers the multiplier by 0.5, so 1.5 becomes 1.0.
        setLineSpacing(lineSpacingExtra, (multiplier - 0.5).toFloat())
    }

    fun setTextSizeMultiplier(multiplier: Double) {
        // Pixel units are used because originalTextSize was read from textSize, which is in
        // pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (originalTextSize * multiplier).toFloat())
    }

    /**
     * Each mode sets the body color read from attributes and a link color taken from resources.
     */
    fun applyDisplayMode(displayMode: DisplayMode) {
        when (displayMode) {
            DisplayMode.DARK -> {
                setTextColor(darkColor)
                setLinkTextColor(ContextCompat.getColor(context, R.color.link_dark))
            }
            DisplayMode.LIGHT -> {
                setLinkTextColor(ContextCompat.getColor(context, R.color.link_light))
                setTextColor(lightColor)
                setLinkTextColor(ContextCompat.getColor(context, R.color.link_light))
            }
            DisplayMode.AUTO -> {
                setLinkTextColor(ContextCompat.getColor(context, R.color.link_default))
                setTextColor(defaultColor)
                setLinkTextColor(ContextCompat.getColor(context, R.color.link_default))
            }
        }
    }
}
