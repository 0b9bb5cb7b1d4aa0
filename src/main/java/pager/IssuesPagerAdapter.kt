package pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.analytics.AnalyticScreens
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.handlers.ConceptItem
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType

/**
 * The news feed's pages, one per concept: each page is a blocks list, the reader's home blocks for the "my feed"
 * entry (no id) and a concept's own blocks (its space) for the others. [onRefresh] runs when a page is pulled to
 * refresh. Written from NewsFeedFragment's calls; its pages are found by FragmentPagerAdapter's tags.
 */
class IssuesPagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val onRefresh: () -> Unit,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var items: List<ConceptItem> = emptyList()

    fun setItems(items: List<ConceptItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getPageItem(position: Int): ConceptItem? = items.getOrNull(position)

    /** The position of the concept with this id (the "my feed" entry for null), the first page when none has it. */
    fun indexOf(conceptId: String?): Int =
        items.indexOfFirst { (it as? ConceptItem.Concept)?.id == conceptId }.coerceAtLeast(0)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val concept = items[position] as ConceptItem.Concept
        val skeletonType = if (concept.id == null) {
            SkeletonType.BlocksSkeletonType(Place.HOME)
        } else {
            SkeletonType.BlocksSkeletonType(Place.SPACE, concept.id, concept.rawDisplayName)
        }
        return BlocksFragment.newInstance(
            screen = AnalyticScreens.newsFeedScreen,
            name = concept.rawDisplayName,
            skeletonType = skeletonType,
        ).apply { setRefreshCallback(onRefresh) }
    }

    override fun getPageTitle(position: Int): CharSequence? =
        (items.getOrNull(position) as? ConceptItem.Concept)?.displayName?.resolve(context)
}
