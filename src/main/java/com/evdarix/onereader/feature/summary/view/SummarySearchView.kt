/*
 * Hosts a search bar whose input is forwarded to a SearchListener as text changes, submissions and
 * close requests. bindListeners must be called to wire the icon, the editor action, the text
 * watcher and the cancel button, and onDetachedFromWindow removes the watcher, editor and cancel
 * listeners again. Visibility and focus changes drive the soft keyboard: showing or focusing the
 * view focuses the field and opens the keyboard, and hiding it clears the text and closes the
 * keyboard. setDisplayMode recolors every child from the palette.
 */
package com.evdarix.onereader.feature.summary.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.ImageViewCompat
import fr.dratetro.R
import app.theme.DisplayModePalette
import app.ui.CursorTint
import com.evdarix.onereader.data.DisplayMode

class SummarySearchView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        private val TAG = SummarySearchView::class.java.simpleName
    }

    init {
        inflate(context, R.layout.summary_search_view, this)
    }

    interface SearchListener {
        fun onSearchChanged(query: String)
        fun onSearchSubmitted()
        fun onClose()
    }

    /**
     * These getters search the view tree on every access and yield null when the id is absent, so
     * each use below goes through a safe call.
     */
    private val backgroundView: View? get() = findViewById(R.id.summary_search_background)
    private val inputBackgroundView: View? get() = findViewById(R.id.summary_search_input_background)
    private val searchIcon: ImageView? get() = findViewById(R.id.summary_search_icon)
    private val cancelButton: Button? get() = findViewById(R.id.summary_search_cancel_button)
    private val editText: AppCompatEditText? get() = findViewById(R.id.summary_search_edit_text)

    private val inputMethodManager by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? }

    /**
     * Read at event time, so the listener can be set before or after bindListeners.
     */
    private var listener: SearchListener? = null
    private var textWatcher: TextWatcher? = null

    /**
     * Both the search icon and the IME search action end here, and the listener receives only the
     * signal, with no arguments.
     */
    private fun submitSearch() {
        val query = editText?.text?.toString().orEmpty()
        listener?.onSearchSubmitted()
    }

    override fun clearFocus() {
        super.clearFocus()

        editText?.let {
            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun bindListeners() {
        searchIcon?.setOnClickListener {
            submitSearch()
        }

        // Returns true for every action id, so the editor treats each action as consumed, while
        // only IME_ACTION_SEARCH submits.
        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
            }
            true
        }

        editText?.apply {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Text changes are forwarded only while this view is VISIBLE, so edits made
                    // while hidden reach no listener.
                    if (this@SummarySearchView.visibility == View.VISIBLE) {
                        listener?.onSearchChanged(editText?.text?.toString().orEmpty())
                    }
                }
            }

            addTextChangedListener(textWatcher)
        } ?: kotlin.run { textWatcher = null }

        cancelButton?.setOnClickListener {
            // Hiding first runs onVisibilityChanged, which empties the field and closes the
            // keyboard, before onClose is reported.
            visibility = View.GONE
            listener?.onClose()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        textWatcher?.let { editText?.removeTextChangedListener(it) }
        editText?.setOnEditorActionListener(null)
        cancelButton?.setOnClickListener(null)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Gaining focus hands it to the edit text, opens the keyboard and reports the current text
        // so the listener can refresh with it.
        if (gainFocus) {
            editText?.apply {
                requestFocus()
                inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                listener?.onSearchChanged(text?.toString().orEmpty())
            }
        } else {
            editText?.apply {
                clearFocus()
                inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Changes to an ancestor's visibility also arrive here and are ignored; only this view's
        // own changes act.
        if (changedView != this) return

        if (visibility == View.VISIBLE) {
            editText?.apply {
                requestFocus()
                inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            editText?.apply {
                // Emptying the field runs the watcher, which forwards to the listener only if this
                // view still reports VISIBLE.
                setText("")
                inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
                clearFocus()
            }
        }
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        backgroundView?.apply {
            // The tint goes on the background view, resolved with its own context
            backgroundTintList = DisplayModePalette.getIconTintList(displayMode, context)
        }

        inputBackgroundView?.apply {
            backgroundTintList = DisplayModePalette.getToolbarTintList(displayMode, context)
        }

        searchIcon?.apply {
            ImageViewCompat.setImageTintList(this, DisplayModePalette.getIconInactiveTintList(displayMode, context))
        }

        cancelButton?.apply {
            setTextColor(DisplayModePalette.getIconActiveTintList(displayMode, context))
        }

        editText?.apply {
            setTextColor(DisplayModePalette.getSurfaceTintList(displayMode, context))
            setHintTextColor(DisplayModePalette.getBorderTintList(displayMode, context))

            // Only the default color of the overlay list is passed on as the cursor tint.
            val tint = DisplayModePalette.getOverlayTintList(displayMode, context).defaultColor

            CursorTint.tintCursor(this, R.drawable.search_cursor, tint)
        }
    }

    fun setOnSummarySearchListener(listener: SearchListener) {
        this.listener = listener
    }

    fun setSearchedText(searchText: String) {
        // Setting the text runs the watcher, so a visible view also reports the new text through
        // onSearchChanged.
        editText?.setText(searchText)
    }
}
