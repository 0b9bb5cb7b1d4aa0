/*
 * Holds the header widget's title, tag and background colour, each set through a setter that calls
 * onMutation first, and pushes them onto a full-width view on bind. Equality and hash cover all
 * three, so Epoxy rebinds a header when any of them changes.
 */
package headers

import android.view.View
import android.view.ViewGroup
import app.headers.models.HeaderWidgetTitleParams
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.widgets.headers.HeaderMinimalWidget
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model of a HeaderMinimalWidget built in code (the widget's generated model is missing):
 * title params go to setTitle, tag params to setOptions, the background colour to setColor.
 */
class HeaderMinimalWidgetModel : EpoxyModel<HeaderMinimalWidget>() {
    private var titleParams: HeaderWidgetTitleParams? = null
    private var tagParams: Triple<RawStringOrStringRes.StringKey?, String?, Boolean?>? = null
    private var backgroundColor: String? = null

    /**
     * Epoxy hashes the key into the model's numeric id, which diffing uses to match this header
     * across rebuilds.
     */
    fun setIdentifier(key: CharSequence) = apply { id(key) }

    fun setTitleParams(params: HeaderWidgetTitleParams) = apply {
        onMutation()
        titleParams = params
    }

    fun setTagParams(params: Triple<RawStringOrStringRes.StringKey?, String?, Boolean?>) = apply {
        onMutation()
        tagParams = params
    }

    fun setBackgroundColor(color: String?) = apply {
        onMutation()
        backgroundColor = color
    }

    override fun buildView(parent: ViewGroup): View = HeaderMinimalWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    /**
     * The header takes the whole row of a grid: with a span count of 3 it returns 3, so it never
     * shares a row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun bind(view: HeaderMinimalWidget) {
        super.bind(view)
        // The colour is passed even when it is null, unlike the tag and title below, which are
        // skipped when unset.
        view.setColor(backgroundColor)
        tagParams?.let { view.setOptions(it) }
        titleParams?.let { view.setTitle(it) }
    }

    override fun equals(other: Any?): Boolean =
        other is HeaderMinimalWidgetModel && super.equals(other) && titleParams == other.titleParams &&
            tagParams == other.tagParams && backgroundColor == other.backgroundColor

    /**
     * Hashes the four values as one list, so the hash changes when any of them does and stays in
     * line with equals.
     */
    override fun hashCode(): Int = listOf(super.hashCode(), titleParams, tagParams, backgroundColor).hashCode()
}
