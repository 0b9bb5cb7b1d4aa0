/*
 * Adapts a list of page models into zoomable RecyclerView items: one page per item, or in
 * double-page mode a lone cover followed by two-page spreads. getItemCount and bindSpread share
 * the mapping in which item p above 0 starts at linear index (p-1)*2+1, and the last item holds
 * one page when the page count is even. Mode, direction and the enrichment flag are plain fields
 * read later, when counting, binding or creating holders, and the setters do not notify the list.
 * Every bind and every recycle turns zoom off on the holder.
 */
package reader.pages

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.assets.AssetsRepository
import app.delegate.ItemDiffCallback
import app.pdf.cache.AdapterPageModel
import fr.dratetro.R
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.PageDirection
import pages.ZoomablePageViewHolder

class ZoomPageAdapter(
    private var doublePageMode: Boolean,
    private val assetsRepository: AssetsRepository,
    private val coverBitmap: Bitmap?,
    private var pageDirection: PageDirection = PageDirection.LEFT_TO_RIGHT,
    private val onViewClickListener: () -> Unit,
    private val onEnrichmentClicked: (Any?) -> Unit,
    private val onZoomChanged: (Float) -> Unit,
    private val onFailure: (ReaderError) -> Unit,
) : ListAdapter<AdapterPageModel, ZoomablePageViewHolder>(ItemDiffCallback()) {

    private var enrichmentEnabled: Boolean = false

    override fun getItemCount(): Int {
        val basicCount = super.getItemCount()
        if (!doublePageMode) {
            return basicCount
        }
        // An empty list gives no items rather than a lone cover item; otherwise 6 pages give 4
        // items, and 7 pages also give 4.
        return if (basicCount > 0) {
            (basicCount / 2) + 1
        } else {
            0
        }
    }

    fun setPageDirection(direction: PageDirection) {
        this.pageDirection = direction
    }

    fun setDoublePageMode(doublePageMode: Boolean) {
        this.doublePageMode = doublePageMode
    }

    /** Landscape shows spreads (two pages an item), portrait one page an item. */
    fun setHorizontalMode(horizontal: Boolean) {
        setDoublePageMode(horizontal)
    }

    /**
     * This flag is only read in onCreateViewHolder, so it reaches only holders created after this
     * call.
     */
    fun setEnrichmentEnabled(enabled: Boolean) {
        this.enrichmentEnabled = enabled
    }

    private fun computePageCount(): Int = currentList.size

    /**
     * This is meaningful only for positions above 0 in double mode; for example, position 3 starts
     * at linear index 5.
     */
    private fun firstPageIndex(position: Int): Int = when {
        doublePageMode -> (position - 1) * 2 + 1
        else -> position
    }

    override fun onBindViewHolder(holder: ZoomablePageViewHolder, position: Int) {
        bindSpread(holder, position)
    }

    override fun onViewRecycled(holder: ZoomablePageViewHolder) {
        recycleHolder(holder)
    }

    fun bindSpread(holder: ZoomablePageViewHolder, position: Int) {
        // Every bind starts with zoom disabled, including binds of recycled holders.
        holder.disableZoom()
        when {
            // index 0 is always alone
            position == 0 -> {
                holder.bindPages(listOf(getItem(position).page))
                // Only the cover item receives coverBitmap, which may be null.
                holder.showBitmap(coverBitmap)
            }
            // single mode keeps a 1:1 index mapping
            !doublePageMode -> holder.bindPages(listOf(getItem(position).page))
            // last spread: keep trailing page alone when pages parity is even. Otherwise, return a 2 pages view
            position == itemCount - 1 && computePageCount() % 2 == 0 ->
                holder.bindPages(listOf(getItem(firstPageIndex(position)).page))
            // Regular page
            else -> {
                val firstIndex = firstPageIndex(position)
                // With 7 pages, position 3 binds indices 5 and 6; in right-to-left reading the
                // pair is reversed so that index 6 comes first.
                var appendPages = listOf(getItem(firstIndex), getItem(firstIndex + 1))
                if (pageDirection == PageDirection.RIGHT_TO_LEFT) {
                    appendPages = appendPages.reversed()
                }
                holder.bindPages(appendPages.map { it.page })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoomablePageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // All items share one layout and one view type, whether they show one page or two.
        val view = inflater.inflate(R.layout.zoomable_page, parent, false)
        return ZoomablePageViewHolder(
            view,
            onViewClickListener,
            onEnrichmentClicked,
            onZoomChanged,
            onFailure,
            enrichmentEnabled,
            assetsRepository
        )
    }

    /**
     * Beyond the framework's recycling, the holder is unzoomed and reset before it can be reused
     * for another position.
     */
    fun recycleHolder(holder: ZoomablePageViewHolder) {
        super.onViewRecycled(holder)
        holder.disableZoom()
        holder.resetView()
    }
}
