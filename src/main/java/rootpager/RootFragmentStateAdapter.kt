package rootpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.dratetro.adapter.menu.LKRootMenuEntry

/**
 * The older root screen's tab pager (LKRootActivity): one root fragment per menu entry, in the order the entries
 * were added. Each page's id is its entry's, so the pager finds a tab's fragment under the tag "f" + that id and a
 * replaced fragment gets a page of its own.
 */
class RootFragmentStateAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val entries: MutableList<LKRootMenuEntry> = mutableListOf()
    val rootFragments: MutableList<Fragment> = mutableListOf()
    private val ids: MutableList<Long> = mutableListOf()
    private var nextGeneration = 0L

    /** Adds the entry's fragment, or puts this one in place of the one it has. */
    fun addOrUpdate(fragment: Fragment, entry: LKRootMenuEntry) {
        if (entries.contains(entry)) updateItem(fragment, entry) else {
            entries.add(entry)
            rootFragments.add(fragment)
            ids.add(idOf(entry))
        }
    }

    /** Puts [fragment] in place of the entry's fragment; nothing when the entry has no page. */
    fun updateItem(fragment: Fragment, entry: LKRootMenuEntry) {
        val index = entries.indexOf(entry)
        if (index < 0) return
        rootFragments[index] = fragment
        ids[index] = idOf(entry)
    }

    fun removeItem(entry: LKRootMenuEntry) {
        val index = entries.indexOf(entry)
        if (index < 0) return
        entries.removeAt(index)
        rootFragments.removeAt(index)
        ids.removeAt(index)
    }

    // A new id each time an entry gets a fragment, so the pager drops the page of the fragment it replaces.
    private fun idOf(entry: LKRootMenuEntry): Long = (nextGeneration++ shl 8) + entry.ordinal

    override fun getItemCount(): Int = rootFragments.size

    override fun createFragment(position: Int): Fragment = rootFragments[position]

    override fun getItemId(position: Int): Long = ids[position]

    override fun containsItem(itemId: Long): Boolean = ids.contains(itemId)
}
