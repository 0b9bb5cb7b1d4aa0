package fr.dratetro.useCases.signup

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.model.LKUserAlert

/**
 * Epoxy model of one opt-in row of the older sign-up's opt-in step (Epoxy's processor, which would write it,
 * is not run): the opt-in's description and a switch showing whether it is checked; toggling the switch hands
 * the opt-in's type, its new state and its row to the listener.
 */
class LKSignUpOptinItemModel_ : EpoxyModel<View>() {
    private var description: String? = null
    private var userAlertType: LKUserAlert.UserAlertType? = null
    private var onClickListener: OnClickOptinListener? = null
    private var position: Int? = null
    private var checked: Boolean = false

    override fun id(vararg ids: Number?): LKSignUpOptinItemModel_ = apply { super.id(*ids) }

    fun description(description: String?) = apply {
        onMutation()
        this.description = description
    }

    fun userAlertType(userAlertType: LKUserAlert.UserAlertType?) = apply {
        onMutation()
        this.userAlertType = userAlertType
    }

    fun onClickListener(onClickListener: OnClickOptinListener?) = apply {
        onMutation()
        this.onClickListener = onClickListener
    }

    fun position(position: Int?) = apply {
        onMutation()
        this.position = position
    }

    fun checked(checked: Boolean) = apply {
        onMutation()
        this.checked = checked
    }

    override fun getDefaultLayout(): Int = R.layout.signup_optin_item

    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<TextView>(R.id.signup_optin_item_desc)?.text = description
        view.findViewById<SwitchCompat>(R.id.signup_optin_item_switch)?.apply {
            setOnCheckedChangeListener(null)
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked ->
                onClickListener?.onClickUserAlertCommunication(userAlertType, isChecked, position)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is LKSignUpOptinItemModel_ && super.equals(other) && description == other.description &&
            userAlertType == other.userAlertType && position == other.position && checked == other.checked

    override fun hashCode(): Int =
        31 * (31 * (31 * super.hashCode() + (description?.hashCode() ?: 0)) + (position ?: 0)) + checked.hashCode()
}
