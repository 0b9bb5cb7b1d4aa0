/*
 * Epoxy model for a tappable settings row: the entry's title, an optional subtitle line and a
 * click listener that hands the entry back; setters chain and equality covers entry and subtitle.
 */
package fr.dratetro.useCases.settings

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.ItemSettingsBinding

/** Epoxy model of a settings row (item_settings): the entry's title and its subtitle (the version, an id); a tap reports the entry. */
class SettingsItemModel : EpoxyModel<View>() {
    private var entry: LKSettingsEntry? = null
    private var subtitle: String? = null
    private var onClick: OnClickSettingsItemListener? = null

    override fun id(vararg ids: Number?): SettingsItemModel = apply { super.id(*ids) }

    fun entry(entry: LKSettingsEntry): SettingsItemModel = apply { this.entry = entry }

    fun subtitle(subtitle: String?): SettingsItemModel = apply { this.subtitle = subtitle }

    fun onClick(listener: OnClickSettingsItemListener): SettingsItemModel = apply { onClick = listener }

    override fun getDefaultLayout(): Int = R.layout.item_settings

    override fun bind(view: View) {
        val binding = ItemSettingsBinding.bind(view)
        binding.text.text = entry?.title
        binding.versionText.text = subtitle
        // A null subtitle removes the second line entirely; any string, even an empty one, shows
        // it.
        binding.versionText.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        // Set again on every bind, so a recycled view reports this model's entry, which is null if
        // entry was never called.
        view.setOnClickListener { onClick?.onClick(entry) }
    }

    override fun equals(other: Any?): Boolean =
        other is SettingsItemModel && super.equals(other) && entry == other.entry && subtitle == other.subtitle

    override fun hashCode(): Int = (super.hashCode() * 31 + entry.hashCode()) * 31 + subtitle.hashCode()
}
