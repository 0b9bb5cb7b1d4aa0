/*
 * Epoxy model for a settings section header that shows one title; its setters chain and equality
 * covers the title, so a header is rebound only when its title or Epoxy's base fields change.
 */
package fr.dratetro.useCases.settings

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.ItemSettingsHeaderBinding

/** Epoxy model of a settings section's header (item_settings_header): its title. */
class SettingsHeaderModel : EpoxyModel<View>() {
    private var title: String? = null

    /**
     * Overridden only to return this type, so id chains into title.
     */
    override fun id(vararg ids: Number?): SettingsHeaderModel = apply { super.id(*ids) }

    fun title(title: String): SettingsHeaderModel = apply { this.title = title }

    override fun getDefaultLayout(): Int = R.layout.item_settings_header

    override fun bind(view: View) {
        ItemSettingsHeaderBinding.bind(view).text.text = title
    }

    override fun equals(other: Any?): Boolean = other is SettingsHeaderModel && super.equals(other) && title == other.title

    override fun hashCode(): Int = super.hashCode() * 31 + title.hashCode()
}
