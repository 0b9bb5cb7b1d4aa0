/*
 * Epoxy model for one choice in the default reader list: the entry's title and a check mark when
 * checked. A tap only reports the entry to the listener; checked never changes here, so the mark
 * moves only when the controller rebuilds with new values.
 */
package fr.dratetro.useCases.settings

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.ItemSettingsDefaultReaderBinding

/** Epoxy model of a reader-mode row (item_settings_default_reader): the entry's title, checked when chosen; a tap reports the entry. */
class SettingsSwitchModel : EpoxyModel<View>() {
    private var entry: LKSettingsDefaultReaderEntry? = null
    private var checked = false
    private var onClick: OnClickSettingsDefaultReaderItemListener? = null

    override fun id(vararg ids: Number?): SettingsSwitchModel = apply { super.id(*ids) }

    fun entry(entry: LKSettingsDefaultReaderEntry): SettingsSwitchModel = apply { this.entry = entry }

    fun checked(checked: Boolean): SettingsSwitchModel = apply { this.checked = checked }

    fun onClick(listener: OnClickSettingsDefaultReaderItemListener): SettingsSwitchModel = apply { onClick = listener }

    override fun getDefaultLayout(): Int = R.layout.item_settings_default_reader

    override fun bind(view: View) {
        val binding = ItemSettingsDefaultReaderBinding.bind(view)
        binding.text.text = entry?.title
        // INVISIBLE keeps the mark's space, so the row's layout does not shift as the choice
        // moves.
        binding.check.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        view.setOnClickListener { onClick?.onClick(entry) }
    }

    // The row is bound again when its entry or check changes.
    override fun equals(other: Any?): Boolean =
        other is SettingsSwitchModel && super.equals(other) && entry == other.entry && checked == other.checked

    /**
     * Matches equals field for field; Boolean hashes differ for true and false, so checking a row
     * changes its hash.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + entry.hashCode()) * 31 + checked.hashCode()
}
