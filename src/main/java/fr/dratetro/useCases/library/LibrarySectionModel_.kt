/*
 * Builds one row of the older library's Epoxy list from a library entry. The builder-style setters
 * store the entry and a tap callback, and `bind` fills `item_library_section` from that entry and
 * wires the tap. `unbind` clears the click listener. Equality and the hash cover the entry but not
 * the callback.
 */
package fr.dratetro.useCases.library

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.ItemLibrarySectionBinding

/**
 * One entry of the older library's list (LKLibraryController), written by hand (Epoxy's processor
 * output is missing): the entry's icon and title (item_library_section); a tap hands the entry to
 * the section listener.
 */
class LibrarySectionModel_ : EpoxyModel<View>() {
    private var entry: LKLibraryEntry? = null
    private var onSectionClickListener: ((LKLibraryEntry) -> Unit)? = null

    override fun id(vararg ids: Number?): LibrarySectionModel_ = apply { super.id(*ids) }

    /**
     * `onMutation` runs before the field changes, so Epoxy can reject a change made after the
     * model was added to a built list.
     */
    fun entry(entry: LKLibraryEntry) = apply { onMutation(); this.entry = entry }

    fun onSectionClickListener(listener: (LKLibraryEntry) -> Unit) = apply { onMutation(); onSectionClickListener = listener }

    override fun getDefaultLayout(): Int = R.layout.item_library_section

    override fun bind(view: View) {
        super.bind(view)
        // With no entry set, `bind` stops after the base binding.
        val entry = entry ?: return
        val binding = ItemLibrarySectionBinding.bind(view)
        binding.librarySectionTitleTextView.setText(entry.titleResId)
        entry.iconResId?.let { binding.librarySectionIconImageView.setImageResource(it) }
        // The icon is hidden when the entry has none, which also hides a recycled row's earlier
        // icon.
        binding.librarySectionIconImageView.visibility = if (entry.iconResId == null) View.GONE else View.VISIBLE
        view.setOnClickListener { onSectionClickListener?.invoke(entry) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
        super.unbind(view)
    }

    /**
     * The click callback is left out of `equals` and `hashCode`, so a new lambda alone does not
     * make Epoxy treat the model as changed.
     */
    override fun equals(other: Any?): Boolean = other is LibrarySectionModel_ && super.equals(other) && entry == other.entry

    override fun hashCode(): Int = listOf(super.hashCode(), entry).hashCode()
}
