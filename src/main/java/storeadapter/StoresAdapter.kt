/*
 * Rows come from lists given to submitList. DIFF matches rows by store id and rebinds a row when
 * any of its fields differs, so moving the selection rebinds just the rows whose isSelected
 * changed.
 */
package storeadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.ui.databinding.ItemStoreBinding
import storedata.Store

/** The stores switch's rows: each store's name, the selected one marked selected; a tap picks the store. */
class StoresAdapter(private val listener: StoresListener) : ListAdapter<Store, StoresAdapter.StoreViewHolder>(DIFF) {

    class StoreViewHolder(val binding: ItemStoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreViewHolder(ItemStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = getItem(position)
        holder.binding.nameView.text = store.name
        holder.binding.contentLayout.isSelected = store.isSelected
        /**
         * The click listener is set again on each bind, so a reused row reports the store it shows
         * now.
         */
        holder.binding.root.setOnClickListener { listener.onStoreSelected(store) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.id == newItem.id
            // Store is a data class, so this compares id, name and isSelected together.
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = oldItem == newItem
        }
    }
}
