/*
 * Binds a fixed list of entries to rows, one row per entry in list order. The list and colour are
 * set at construction and nothing replaces them, so new data needs a new adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.ui.databinding.ItemLeaderboardBinding
import com.bumptech.glide.Glide
import models.LeaderboardEntryUiModel

/** The rows of a leaderboard card: rank, logo, name and points, each row's separator in the card's colour. */
class LeaderboardAdapter(
    private val entries: List<LeaderboardEntryUiModel>,
    private val cardColor: Int,
) : RecyclerView.Adapter<LeaderboardAdapter.EntryHolder>() {

    class EntryHolder(val binding: ItemLeaderboardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder =
        EntryHolder(ItemLeaderboardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
        val entry = entries[position]
        with(holder.binding) {
            firstTextView.text = entry.rank.toString()
            secondTextView.text = entry.name
            thirdTextView.text = entry.points.toString()
            // Glide is scoped to the image view, so a new load into a rebound holder replaces its
            // earlier request.
            Glide.with(imageView).load(entry.logoUrl).into(imageView)
            separatorView.setBackgroundColor(cardColor)
        }
    }

    override fun getItemCount(): Int = entries.size
}
