/*
 * Shows game events in a RecyclerView, one row per GameEventUiModel, and draws every row of one
 * adapter in the same home or away layout. The EventType given to the constructor is returned as
 * the view type for every position. onCreateViewHolder turns that number back into a
 * HomeViewHolder or an AwayViewHolder, and onBindViewHolder passes the item at that position to
 * the holder's bind.
 */
package co.belrovel.android.widgets.confrontation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.ui.databinding.ItemGameEventAwayBinding
import co.belrovel.android.ui.databinding.ItemGameEventHomeBinding
import com.bumptech.glide.Glide
import models.GameEventUiModel

class GameDetailEventAdapter(
    private val items: List<GameEventUiModel>,
    private val eventType: EventType,
    private val context: Context
) : RecyclerView.Adapter<GameDetailEventAdapter.EventViewHolder>() {

    /**
     * Only the ordinal of these values is used, as the RecyclerView view type, so reordering them
     * changes which layout each adapter inflates.
     */
    enum class EventType {
        HOME,
        AWAY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // Any view type other than the HOME ordinal gets the away layout; for example an AWAY
        // adapter reports 1, which is not 0, so its rows use ItemGameEventAwayBinding.
        return if (viewType == EventType.HOME.ordinal) {
            val binding = ItemGameEventHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HomeViewHolder(binding)
        } else {
            val binding = ItemGameEventAwayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AwayViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * A shared base type lets onBindViewHolder call bind without knowing which layout was
     * inflated.
     */
    abstract class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: GameEventUiModel)
    }

    class HomeViewHolder(private val binding: ItemGameEventHomeBinding) : EventViewHolder(binding.root) {
        override fun bind(item: GameEventUiModel) {
            // Each field is written on every bind. A null field clears that view's
            // content.
            binding.firstTextView.text = item.label
            // A minute of 45 shows as 45', and an extra time of 2 shows as +2 with a leading
            // space, so the third view reads as a suffix to the minute.
            binding.secondTextView.text = item.minute?.let { "$it'" }
            binding.thirdTextView.text = item.extraTime?.let { " +$it" }
            item.imageUrl?.let {
                Glide.with(binding.root)
                    .load(it)
                    .into(binding.imageView)
            } ?: Glide.with(binding.root).clear(binding.imageView)
        }
    }
    /**
     * Binds exactly as HomeViewHolder does, but against the away layout's views.
     */
    class AwayViewHolder(private val binding: ItemGameEventAwayBinding) : EventViewHolder(binding.root) {
        override fun bind(item: GameEventUiModel) {
            binding.firstTextView.text = item.label
            binding.secondTextView.text = item.minute?.let { "$it'" }
            binding.thirdTextView.text = item.extraTime?.let { " +$it" }
            item.imageUrl?.let {
                Glide.with(binding.root)
                    .load(it)
                    .into(binding.imageView)
            } ?: Glide.with(binding.root).clear(binding.imageView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return eventType.ordinal
    }
}
