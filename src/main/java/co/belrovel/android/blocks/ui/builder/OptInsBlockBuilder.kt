/*
 * Turns an opt-ins block into one Epoxy row per entry, and every row reports toggles to the
 * block's single callback. Each row's id combines the builder params' model id with the entry key.
 * Rows compare equal through their entry, so Epoxy rebinds only the rows whose entry changed.
 */
package co.belrovel.android.blocks.ui.builder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.model.EntrySwitchUIModel
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R

/** The rows of an opt-ins block: one switch per opt-in, with its title and description. */
class OptInsBlockBuilder : EpoxyModelBuilder {
    override fun Block.buildModels(epoxyModelBuilderParams: EpoxyModelBuilderParams): List<EpoxyModel<*>> {
        // The cast throws ClassCastException for any other kind of Block, so only OptIns blocks
        // may reach this builder.
        val block = this as Block.OptIns
        // With model id 7 and key news, the id is OptIn7_news; two entries sharing a key in one
        // block would give two rows the same id.
        return block.uiModel.map { entry ->
            OptInSwitchModel(entry, block.onToggle).id("OptIn${epoxyModelBuilderParams.modelId}_${entry.key}")
        }
    }
}

/** One opt-in row (block_optin_item): tapping the switch hands its key and new state on. */
class OptInSwitchModel(
    private val entry: EntrySwitchUIModel,
    private val onToggle: (String, Boolean) -> Unit,
) : EpoxyModel<View>() {
    override fun getDefaultLayout(): Int = R.layout.block_optin_item

    override fun bind(view: View) {
        ViewCompat.requireViewById<TextView>(view, R.id.optin_item_title).text = entry.title.resolve(view.context)
        ViewCompat.requireViewById<TextView>(view, R.id.optin_item_description).text = entry.description.resolve(view.context)
        ViewCompat.requireViewById<SwitchCompat>(view, R.id.optin_item_switch).apply {
            // The listener is cleared first so that setting isChecked on a recycled view cannot
            // fire the callback bound for the previous entry.
            setOnCheckedChangeListener(null)
            isChecked = entry.isChecked
            isEnabled = entry.isEnable
            setOnCheckedChangeListener { _, isChecked -> onToggle(entry.key, isChecked) }
        }
    }

    /**
     * Once the row is unbound, its recycled view no longer reports toggles for this entry.
     */
    override fun unbind(view: View) {
        ViewCompat.requireViewById<SwitchCompat>(view, R.id.optin_item_switch).setOnCheckedChangeListener(null)
    }

    /**
     * Including the entry means a changed title, description, state or enablement counts as a
     * different model, so Epoxy rebinds the row.
     */
    override fun equals(other: Any?): Boolean = other is OptInSwitchModel && super.equals(other) && other.entry == entry

    override fun hashCode(): Int = 31 * super.hashCode() + entry.hashCode()
}
