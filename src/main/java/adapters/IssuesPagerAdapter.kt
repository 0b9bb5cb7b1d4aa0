/*
 * Backs a fragment pager with a list of category pages. setPages swaps the list and notifies;
 * getItem builds a new IssueListFragment for a position from that page's issues mapped to LKIssue;
 * setPrimaryItem records the position in view, which getCurrentPage reads.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.mapper.toLKIssue
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.handlers.CNIssuesPagerAdapterPage
import fr.dratetro.useCases.issueList.IssueListFragment

/**
 * The category pager's pages: each tab lists its page's issues in an IssueListFragment (its cells report to the
 * pager fragment, their parent). Written from CNIssuesPagerFragment's calls.
 */
class IssuesPagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var pages: List<CNIssuesPagerAdapterPage> = emptyList()
    /**
     * Not reset by setPages, so after a shorter list getCurrentPage returns null until the pager
     * sets a primary item again.
     */
    private var currentPosition = 0

    fun setPages(pages: List<CNIssuesPagerAdapterPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside the current list, unlike getCurrentPage.
     */
    fun getPage(position: Int): CNIssuesPagerAdapterPage = pages[position]

    fun getCurrentPage(): CNIssuesPagerAdapterPage? = pages.getOrNull(currentPosition)

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment {
        val page = pages[position]
        return IssueListFragment.newInstance(
            page.issues.map { it.toLKIssue() },
            IssueActionViewContext.Category,
            page.getSubCategory().resolve(context),
        )
    }

    // New pages replace the fragments of the old ones.
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /**
     * The tab label is the same resolved subcategory text that getItem hands to its fragment.
     */
    override fun getPageTitle(position: Int): CharSequence = pages[position].getSubCategory().resolve(context)

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // Recorded after super, each time the pager settles on a page, so currentPosition follows
        // the visible tab.
        currentPosition = position
    }
}
