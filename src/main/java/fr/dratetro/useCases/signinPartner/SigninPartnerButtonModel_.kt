package fr.dratetro.useCases.signinPartner

import android.view.View
import android.widget.TextView
import co.belrovel.android.models.PartnerButton
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R

/**
 * Epoxy model of one partner button of the partner sign-in list (Epoxy's processor, which would
 * write it, is not run): the button shows the partner's name and hands the partner to the listener.
 */
class SigninPartnerButtonModel_ : EpoxyModel<View>() {
    private var model: PartnerButton? = null
    private var listener: CNSigninPartnerOnClickListener? = null

    override fun id(vararg ids: Number?): SigninPartnerButtonModel_ = apply { super.id(*ids) }

    fun model(model: PartnerButton) = apply {
        onMutation()
        this.model = model
    }

    fun listener(listener: CNSigninPartnerOnClickListener) = apply {
        onMutation()
        this.listener = listener
    }

    override fun getDefaultLayout(): Int = R.layout.item_signin_partner_button

    override fun bind(view: View) {
        super.bind(view)
        val button = view.findViewById<TextView>(R.id.signin_partner_button)
        button?.text = model?.name
        button?.setOnClickListener { model?.let { partner -> listener?.onClick(partner) } }
    }

    override fun equals(other: Any?): Boolean =
        other is SigninPartnerButtonModel_ && super.equals(other) && model == other.model

    override fun hashCode(): Int = 31 * super.hashCode() + (model?.hashCode() ?: 0)
}
