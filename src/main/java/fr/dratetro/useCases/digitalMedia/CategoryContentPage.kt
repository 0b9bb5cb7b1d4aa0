/*
 * This ListAdapter diffs each submitted list by publication id and then by equals. It never
 * changes an item itself. A rebind sets the check box back to the item's isSelected.
 */
package fr.dratetro.useCases.digitalMedia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.databinding.DigitalMediaSettingsItemBinding
import fr.dratetro.domain.model.CNPublicationSelectable

/**
 * The news feed's publications, one row each (digital_media_settings_item): its title and a check box showing whether
 * the feed keeps it; a tap on the row reports its position and the new state to [listener].
 */
class CategoryContentPage(
    private val listener: CNDigitalMediaSettingsFragment.OnPublicationCheckListener,
) : ListAdapter<CNPublicationSelectable, CategoryContentPage.PublicationViewHolder>(Diff) {

    class PublicationViewHolder(val binding: DigitalMediaSettingsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PublicationViewHolder(DigitalMediaSettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PublicationViewHolder, position: Int) {
        val publication = getItem(position)
        holder.binding.titleTextView.text = publication.title
        holder.binding.checkBox.isChecked = publication.isSelected
        /**
         * A tap on the row sends the opposite of the isSelected value captured at bind time, and
         * it does not toggle the check box.
         */
        holder.binding.root.setOnClickListener {
            // bindingAdapterPosition gives the row's current index, which can differ from the
            // bound position. It is NO_POSITION when the holder is no longer in the adapter.
            listener.onClick(holder.bindingAdapterPosition, !publication.isSelected)
        }
        holder.binding.checkBox.setOnClickListener {
            // The check box toggles itself before its click listener runs, so isChecked already
            // holds the new state: a box that was unchecked sends true.
            listener.onClick(holder.bindingAdapterPosition, holder.binding.checkBox.isChecked)
        }
    }

    private object Diff : DiffUtil.ItemCallback<CNPublicationSelectable>() {
        /**
         * The same id means the same row. The contents are then compared with equals, and any
         * difference rebinds that row.
         */
        override fun areItemsTheSame(oldItem: CNPublicationSelectable, newItem: CNPublicationSelectable) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CNPublicationSelectable, newItem: CNPublicationSelectable) = oldItem == newItem
    }
}
