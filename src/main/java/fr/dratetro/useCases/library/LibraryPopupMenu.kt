package fr.dratetro.useCases.library

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat

/**
 * The library page's menu (select, select all; in edition mode download, unload), a popup list
 * under the toolbar item it opens from (written from the page's calls).
 */
class LibraryPopupMenu(context: Context, anchor: View, adapter: ListAdapter) : ListPopupWindow(context) {
    init {
        anchorView = anchor
        setAdapter(adapter)
    }
}

/**
 * One row a menu item: its icon and title, dimmed while the item is disabled; [isEditionMenu] is
 * the edition mode's menu, whose rows show on the dark edition toolbar's colours.
 */
class LibraryMenuAdapter(
    context: Context,
    private val items: List<LKLibraryMenuItem>,
    private val isEditionMenu: Boolean
) : ArrayAdapter<LKLibraryMenuItem>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? TextView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        val item = items[position]
        row.text = context.getString(item.titleResId)
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.imageResId, 0, 0, 0)
        row.compoundDrawablePadding = row.paddingStart
        row.setTextColor(ContextCompat.getColor(context, if (isEditionMenu) android.R.color.white else android.R.color.black))
        row.alpha = if (item.enabled) 1f else 0.4f
        row.setBackgroundColor(ContextCompat.getColor(context, if (isEditionMenu) android.R.color.black else android.R.color.white))
        return row
    }

    override fun isEnabled(position: Int): Boolean = items[position].enabled
}
