/*
 * Extends the material TabLayout so each page of a ViewPager gets an inflated tab view, titled
 * from the pager adapter, with a rounded background and text color that switch between an active
 * and an inactive style. Setup goes through setupWithPagerAndListener or the overridden
 * setupWithViewPager. Both bind the pager, then setupView registers the inner selection handler,
 * builds the custom tab views, selects the starting tab and pads the tabs. The handler restyles
 * tabs on every selection change and passes selection and reselection to the optional
 * TabSelectListener.
 */
package fr.dratetro.useCases.searchRoot.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import fr.dratetro.R
import fr.dratetro.utils.TabDrawableBuilder

class CNTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private val selectedTextColor = ContextCompat.getColor(context, R.color.content_white)
    private val unselectedTextColor = ContextCompat.getColor(context, R.color.content_dark)
    private val tabSelectionHandler = TabSelectionHandler()
    /**
     * Kept so populateTabs can read page titles and move to the starting page; null until one of
     * the setup methods runs.
     */
    private var pager: ViewPager? = null
    private var tabSelectListener: TabSelectListener? = null

    /**
     * Given in sp here, then replaced in init by the matching pixel count, so after construction
     * these three paddings hold pixels.
     */
    private var startPadding = 16
    private var endPadding = 16
    private var displayMetrics: DisplayMetrics? = null
    private var itemPadding = 8
    /**
     * Read each time a tab is restyled, so a new value shows on the next selection change; both
     * default to the same color, which leaves the text color as the only visible difference.
     */
    var activeTabBgColor = ContextCompat.getColor(context, R.color.content_softGrey)
    var inactiveTabBgColor = ContextCompat.getColor(context, R.color.content_softGrey)

    init {
        tabMode = TabLayout.MODE_AUTO
        setTabRippleColor(null)
        setSelectedTabIndicator(null)
        isSmoothScrollingEnabled = true
        displayMetrics = resources.displayMetrics
        // Converts sp to pixels with the current scaled density; at a scaled density of 2.0 the 16
        // sp side paddings become 32 px and the 8 sp item gap becomes 16 px, truncated by toInt.
        endPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            endPadding.toFloat(), displayMetrics
        ).toInt()
        startPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            startPadding.toFloat(), displayMetrics
        ).toInt()
        itemPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            itemPadding.toFloat(), displayMetrics
        ).toInt()
    }

    private fun populateTabs(selectedIndex: Int) {
        val tabCount = tabCount

        (0..tabCount).forEach { index ->
            val tab = getTabAt(index)
            tab?.apply {
                // Replaces the view TabLayout made for the tab with one inflated from tab_item,
                // titled with the adapter's page title for the same index.
                customView = createTitledTabView(
                    pager?.adapter?.getPageTitle(index).toString()
                )
            }
            // Every tab starts with the inactive style. The chosen tab gets the active style when
            // TabSelectionHandler.onTabSelected runs for it.
            applyTabStyle(
                tab,
                createTabBackground(inactiveTabBgColor),
                unselectedTextColor
            )
        }

        // Only when the view is laid out with no layout pending are the pager moved and the tab
        // selected at once; otherwise the work waits for the layout listener below.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            pager?.setCurrentItem(selectedIndex, false)
            selectInitialTab(selectedIndex)
        } else {
            // Select the tab once the next layout pass is done
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the selection runs once, on the first layout change, and
                    // not again on later relayouts.
                    view.removeOnLayoutChangeListener(this)
                    // The pager moves without animation before the tab is selected, so both show
                    // the same index.
                    pager?.setCurrentItem(selectedIndex, false)
                    selectInitialTab(selectedIndex)
                }
            })
        }
    }

    private fun selectInitialTab(index: Int) {
        val tab = getTabAt(index) ?: return
        // Calling select() on a tab that is already selected reports a reselection, not a
        // selection, so in that case the handler is called directly to apply the active style and
        // notify the listener through onTabSelected.
        if (tab.isSelected) tabSelectionHandler.onTabSelected(tab) else tab.select()
    }

    private fun createTabView(): View {
        // Inflated without a parent; TabLayout attaches it when it becomes the tab's custom view.
        return LayoutInflater.from(context).inflate(R.layout.tab_item, null)
    }

    private fun createTitledTabView(tabTitle: String): View {
        val parentView: View = createTabView()
        parentView.findViewById<TextView>(R.id.tab_title)?.text = tabTitle
        return parentView
    }

    /**
     * A new drawable is built each time a style is applied, tinted with the given color over the
     * rounded tab background.
     */
    private fun createTabBackground(intColor: Int): Drawable {
        return TabDrawableBuilder.get(context)
            .color(intColor)
            .background(R.drawable.bg_rounded_tab)
            .build()
            .drawable()
    }

    /**
     * Pads each tab view at its end by itemPadding to space the tabs apart; the first tab also
     * gets startPadding at its start, and the last gets endPadding at its end instead. The
     * first-tab branch is tested first, so a lone tab gets start and item padding.
     */
    private fun applyTabPadding() {
        (0..tabCount).forEach { index ->
            with(getTabAt(index)) {
                if (index == 0) this?.view?.let {
                    ViewCompat.setPaddingRelative(
                        it,
                        startPadding,
                        0,
                        itemPadding,
                        0
                    )
                }
                else if (index == tabCount - 1) this?.view?.let {
                    ViewCompat.setPaddingRelative(
                        it,
                        0,
                        0,
                        endPadding,
                        0
                    )
                }
                else this?.view?.let {
                    ViewCompat.setPaddingRelative(
                        it,
                        0,
                        0,
                        itemPadding,
                        0
                    )
                }
            }
        }

    }

    fun setupWithPagerAndListener(
        pager: ViewPager?, selectedIndex: Int, listener: TabSelectListener? = null
    ) {
        // Calls the parent's method directly and skips this class's override, so setupView runs
        // once with the requested index instead of also running with 0.
        super.setupWithViewPager(pager)
        this.pager = pager
        this.tabSelectListener = listener
        setupView(selectedIndex)
    }

    private fun applyTabStyle(tab: Tab?, drawable: Drawable?, textColor: Int) {
        // Does nothing when the tab or its custom view is null, as happens before populateTabs has
        // run.
        tab?.customView?.background = drawable
        tab?.customView?.findViewById<TextView>(R.id.tab_title)?.setTextColor(textColor)
    }

    private fun setupView(selectedIndex: Int) {
        // The handler is added before the tabs are built so the selection made in populateTabs
        // reaches it.
        addOnTabSelectedListener(tabSelectionHandler)
        populateTabs(selectedIndex)
        applyTabPadding()
    }

    @SuppressLint("RestrictedApi")
    override fun setupWithViewPager(viewPager: ViewPager?) {
        // The parent builds the tabs from the adapter; setupView then replaces their views and
        // selects the first page.
        super.setupWithViewPager(viewPager)
        pager = viewPager
        setupView(0)
    }

    private inner class TabSelectionHandler : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab?) {
            tabSelectListener?.onTabSelected(tab)
            // The listener learns of the selection before the tab takes the active style.
            applyTabStyle(tab, createTabBackground(activeTabBgColor), selectedTextColor)
        }

        override fun onTabUnselected(tab: Tab?) {
            applyTabStyle(tab, createTabBackground(inactiveTabBgColor), unselectedTextColor)
        }

        override fun onTabReselected(tab: Tab?) {
            tabSelectListener?.onReselected()
            applyTabStyle(tab, createTabBackground(activeTabBgColor), selectedTextColor)
        }
    }

    interface TabSelectListener {

        fun onTabSelected(tab: Tab?)

        /** The selected tab tapped again (the news feed refreshes its page). */
        fun onReselected() {}
    }
}
