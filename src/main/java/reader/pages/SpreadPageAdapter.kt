/*
 * Maps a flat list of pages onto RecyclerView items: one page per item, or in double-page mode a
 * lone cover followed by two-page spreads. Item count, view type and binding all share the same
 * arithmetic. Item p above 0 holds linear pages (p-1)*2+1 and p*2, and the last item holds one
 * page when the page count is even. The current page number is kept here, and setCurrentPage
 * notifies the affected items. Bound holders then only refresh their highlight, while recycling
 * clears the bound flag so the next bind is a full one.
 */
package reader.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.assets.AssetsRepository
import app.delegate.PageDiffCallback
import fr.dratetro.R
import app.state.ColumnMode
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.error.ReaderError
import flatplan.OnPageClickListener
import pages.DoublePageViewHolder
import pages.PageViewHolder
import pages.SinglePageViewHolder

class SpreadPageAdapter(
    private var doublePageMode: Boolean,
    private val assetsRepository: AssetsRepository,
    private var enrichmentListener: OnPageClickListener? = null,
    private val onFailure: (ReaderError) -> Unit,
    private var pageDirection: PageDirection = PageDirection.LEFT_TO_RIGHT,
) : ListAdapter<Page, PageViewHolder>(PageDiffCallback()) {

    /**
     * This is a page number, not a list index; it starts at 1 and is compared against Page.number
     * when binding.
     */
    private var currentPageNumber = 1

    override fun getItemCount(): Int {
        val basicCount = super.getItemCount()
        if (!doublePageMode || basicCount == 0) {
            return basicCount
        }
        // One item for the cover plus one per following pair, rounded up: 5 pages give 3 items (0
        // | 1-2 | 3-4), and 4 pages also give 3 items (0 | 1-2 | 3).
        return (basicCount / 2) + 1
    }

    override fun getItemViewType(currentIndex: Int): Int {
        if (!doublePageMode) {
            return ColumnMode.SINGLE.ordinal
        }
        return when {
            // we keep the cover as a single page
            currentIndex == 0 -> ColumnMode.SINGLE.ordinal
            // last index
            currentIndex == itemCount - 1 -> {
                // If there is an even number of pages, we display the back as a single page
                if (super.getItemCount() % 2 == 0) {
                    // With 4 pages the last item holds only index 3, so it needs the single
                    // layout; with 5 pages it pairs indices 3 and 4.
                    ColumnMode.SINGLE.ordinal
                } else {
                    ColumnMode.DOUBLE.ordinal
                }
            }

            else -> ColumnMode.DOUBLE.ordinal
        }
    }

    /**
     * Page numbers below 1 are ignored. The old index is computed before the field is overwritten
     * so that both the previously and the newly highlighted items are redrawn; when both pages sit
     * in one spread, that item is notified twice.
     */
    fun setCurrentPage(newPage: Int) {
        if (0 < newPage) {
            val previousPageIndex = indexOfPage(currentPageNumber)
            currentPageNumber = newPage
            if (0 <= previousPageIndex) {
                notifyItemChanged(previousPageIndex)
            }
            val currenPageIndex = indexOfPage(newPage)
            if (0 <= currenPageIndex) {
                notifyItemChanged(currenPageIndex)
            }
        }
    }

    fun indexOfPage(pageNumber: Int? = null): Int {
        val pageNb = pageNumber ?: currentPageNumber
        // A page number missing from the list falls back to linear index 0, so the result points
        // at the cover item and is never negative.
        val linearIndex = currentList.indexOfFirst { it.number == pageNb }.takeIf { it >= 0 } ?: 0
        // For example, linear index 3 gives 3/2 + 1 = 2, the spread holding indices 3 and 4.
        return if (doublePageMode) {
            // Page 0 is always alone, so a linear index i maps to the spread i / 2 + i % 2
            linearIndex / 2 + linearIndex % 2
        } else {
            linearIndex
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        bindPageHolder(holder, position)
    }

    override fun onViewRecycled(holder: PageViewHolder) {
        recycleHolder(holder)
    }

    /**
     * Direction and listener are only read while binding, and nothing is notified here; a holder
     * that is still bound only updates its highlight when rebound.
     */
    fun setPageDirection(direction: PageDirection) {
        this.pageDirection = direction
    }

    fun setEnrichmentListener(listener: OnPageClickListener?) {
        this.enrichmentListener = listener
    }

    fun bindPageHolder(holder: PageViewHolder, position: Int) {
        if (holder is SinglePageViewHolder) {
            val index = when {
                // we keep the cover as a single page
                position == 0 -> 0
                // The last item in double mode, when it uses a single holder, shows only the
                // trailing page: with 4 pages, position 2 maps to index 3. In single mode the
                // position equals the list index.
                doublePageMode && position == itemCount - 1 -> (position - 1) * 2 + 1
                else -> position
            }
            val page = getItem(index)
            // A holder that is still bound only has its highlight updated, which lets
            // setCurrentPage's notifications refresh selection without reloading pages.
            if (holder.isBound) {
                holder.setSelected(page.number == currentPageNumber)
            } else {
                holder.bindPage(page, page.number == currentPageNumber, enrichmentListener)
            }
        } else if (holder is DoublePageViewHolder) {
            // Position p holds linear indices 2p-1 and 2p; for example, position 2 holds indices 3
            // and 4.
            var firstPage = getItem((position - 1) * 2 + 1)
            var secondPage = getItem(position * 2)
            // For right-to-left reading, the higher index is shown first.
            if (pageDirection == PageDirection.RIGHT_TO_LEFT) {
                val swap = firstPage
                firstPage = secondPage
                secondPage = swap
            }
            val isSelected =
                firstPage.number == currentPageNumber || secondPage.number == currentPageNumber
            if (holder.isBound) {
                holder.setSelected(isSelected)
            } else {
                holder.bindPagePair(
                    firstPage,
                    secondPage,
                    isSelected,
                    enrichmentListener
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than SINGLE gets the double-page layout.
        return if (viewType == ColumnMode.SINGLE.ordinal) {
            val view = inflater.inflate(R.layout.single_page, parent, false)
            SinglePageViewHolder(view, assetsRepository, onFailure)
        } else {
            val view = inflater.inflate(R.layout.double_page, parent, false)
            DoublePageViewHolder(view, assetsRepository, onFailure)
        }
    }

    /**
     * Cancelling the holder's tasks and clearing isBound makes the next bind call bindPage or
     * bindPagePair in full, rather than only setSelected.
     */
    fun recycleHolder(holder: PageViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelTasks()
        holder.isBound = false
    }
}
