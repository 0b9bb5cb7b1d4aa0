/*
 * Epoxy models for the alerts settings list: a section header and an alert row with mail and push
 * check boxes, plus two controller extensions that build a model with a setter block and add it.
 * Each setter returns the model for chaining, bind copies the fields into the row's view binding,
 * and equals and hashCode cover the shown fields, so Epoxy rebinds a row only when they change.
 */
package fr.dratetro.useCases.settings

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.ItemSettingsAlertBinding
import fr.dratetro.databinding.ItemSettingsAlertHeaderBinding
import fr.dratetro.model.LKUserAlert.UserAlertType
import fr.dratetro.useCases.settings.LKSettingsAlertActivity.NOTIFICATION_TYPE

/** Epoxy model of an alerts section's header (item_settings_alert_header): its title over the mail and push columns. */
class HeaderItemModel : EpoxyModel<View>() {
    private var text: String? = null

    /**
     * Epoxy keeps ids as longs, and apply hands back this model rather than super's EpoxyModel, so
     * calls chain.
     */
    fun id(id: Int): HeaderItemModel = apply { super.id(id.toLong()) }

    fun text(text: String?): HeaderItemModel = apply { this.text = text }

    override fun getDefaultLayout(): Int = R.layout.item_settings_alert_header

    override fun bind(view: View) {
        ItemSettingsAlertHeaderBinding.bind(view).title.text = text
    }

    override fun equals(other: Any?): Boolean = other is HeaderItemModel && super.equals(other) && text == other.text

    override fun hashCode(): Int = super.hashCode() * 31 + text.hashCode()
}

/**
 * Epoxy model of one alert row (item_settings_alert): its title and description, a mail and a push
 * check box; ticking one reports the row's type, the channel and both new states.
 */
class SettingsAlertItemModel : EpoxyModel<View>() {
    private var title: String? = null
    private var description: String? = null
    private var type: UserAlertType? = null
    private var mail = false
    private var push = false
    private var listener: OnClickSettingsAlertItemListener? = null

    fun id(id: Int): SettingsAlertItemModel = apply { super.id(id.toLong()) }
    fun alertTitle(title: String?): SettingsAlertItemModel = apply { this.title = title }
    fun alertDescription(description: String?): SettingsAlertItemModel = apply { this.description = description }
    fun userAlertType(type: UserAlertType?): SettingsAlertItemModel = apply { this.type = type }
    fun alertEmailState(mail: Boolean): SettingsAlertItemModel = apply { this.mail = mail }
    fun alertPushState(push: Boolean): SettingsAlertItemModel = apply { this.push = push }
    fun onClickListener(listener: OnClickSettingsAlertItemListener?): SettingsAlertItemModel = apply { this.listener = listener }

    override fun getDefaultLayout(): Int = R.layout.item_settings_alert

    override fun bind(view: View) {
        val binding = ItemSettingsAlertBinding.bind(view)
        binding.title.text = title
        binding.description.text = description
        // Only a null description hides the line; an empty string keeps it visible.
        binding.description.visibility = if (description == null) View.GONE else View.VISIBLE
        // The old listeners come off before isChecked is set, otherwise setting the boxes on a
        // recycled view would report a change the user never made.
        binding.mailCheckbox.setOnCheckedChangeListener(null)
        binding.phoneCheckbox.setOnCheckedChangeListener(null)
        binding.mailCheckbox.isChecked = mail
        binding.phoneCheckbox.isChecked = push
        // The untapped box is reported with the value this model was bound with, so ticking mail
        // on a row bound with push true sends MAIL, checked, true.
        binding.mailCheckbox.setOnCheckedChangeListener { _, checked ->
            listener?.onClickUserAlertCommunication(type, NOTIFICATION_TYPE.MAIL, checked, push)
        }
        binding.phoneCheckbox.setOnCheckedChangeListener { _, checked ->
            listener?.onClickUserAlertCommunication(type, NOTIFICATION_TYPE.PUSH, mail, checked)
        }
    }

    /**
     * The listener is left out, so a model that differs only in its listener counts as unchanged
     * and is not rebound.
     */
    override fun equals(other: Any?): Boolean = other is SettingsAlertItemModel && super.equals(other) &&
        title == other.title && description == other.description && type == other.type && mail == other.mail && push == other.push

    override fun hashCode(): Int = listOf(super.hashCode(), title, description, type, mail, push).hashCode()
}

/** Adds a header row built by [init] (Epoxy's model DSL for HeaderItemModel). */
inline fun EpoxyController.headerItem(init: HeaderItemModel.() -> Unit) {
    // init must set an id: the controller rejects a model added without one, and adding works only
    // while it builds its models.
    HeaderItemModel().apply(init).addTo(this)
}

/** Adds an alert row built by [init] (Epoxy's model DSL for SettingsAlertItemModel). */
inline fun EpoxyController.settingsAlertItem(init: SettingsAlertItemModel.() -> Unit) {
    SettingsAlertItemModel().apply(init).addTo(this)
}
