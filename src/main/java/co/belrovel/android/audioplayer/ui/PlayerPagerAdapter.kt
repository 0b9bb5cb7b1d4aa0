/*
 * Supplies ViewPager2 with one PlayerItemFragment per audio player card, keeping its own copy of
 * the card list. Item ids come from the article model's hash or the card's own hash. containsItem
 * checks against those same ids so FragmentStateAdapter can tell which saved fragments still
 * belong to a card.
 */
package co.belrovel.android.audioplayer.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.NO_ID
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.audioplayer.AudioPlayerCard
import app.audioplayer.AudioPlayerItemCard

class PlayerPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val items = mutableListOf<AudioPlayerCard>()

    fun updateItems(newItems: List<AudioPlayerCard>) {
        // The diff is computed against the old list before that list is replaced. Because the
        // callback reports no pair as the same item, DiffUtil dispatches removal of every old card
        // and insertion of every new one.
        val diffResult = DiffUtil.calculateDiff(PlayerItemDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    fun getItem(position: Int): AudioPlayerCard? = if (items.size > position) items[position] else null

    override fun getItemCount(): Int = items.size

    /** Each article gets an ID from its hash; other cards get an ID from their own hash. */
    override fun getItemId(position: Int): Long = idOf(items[position])

    private fun idOf(card: AudioPlayerCard): Long =
        (card as? AudioPlayerItemCard)?.articleUIModel?.hashCode()?.toLong() ?: card.hashCode().toLong()

    /**
     * Recomputes every id on each call, so the cost grows with the list size.
     */
    override fun containsItem(itemId: Long): Boolean =
        items.map { idOf(it) }
            .contains(itemId)

    override fun createFragment(position: Int): Fragment {
        return PlayerItemFragment.newInstance(items[position])
    }

    inner class PlayerItemDiffCallback(
        private val oldItems: List<AudioPlayerCard>,
        private val newItems: List<AudioPlayerCard>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false
    }
}
