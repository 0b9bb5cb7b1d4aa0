/*
 * Builds one Epoxy button model per partner button, each sharing the constructor's click listener.
 */
package fr.dratetro.useCases.signinPartner

import co.belrovel.android.models.PartnerButton
import com.airbnb.epoxy.TypedEpoxyController

/**
 * The Epoxy controller of the partner buttons.
 */
class CNSigninPartnerButtonsController(
    val listener: CNSigninPartnerOnClickListener
) : TypedEpoxyController<List<PartnerButton>>() {

    override fun buildModels(data: List<PartnerButton>) {
        // Ids come from list position, so identical buttons still get distinct ids, but reordering
        // the list reassigns them.
        data.forEachIndexed { index, button ->
            SigninPartnerButtonModel_()
                .id(index)
                .model(button)
                .listener(listener)
                .addTo(this)
        }
    }

}
