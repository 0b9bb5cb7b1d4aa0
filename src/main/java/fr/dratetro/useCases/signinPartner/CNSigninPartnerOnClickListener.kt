/*
 * Callback through which the partner buttons controller reports which partner button was tapped.
 */
package fr.dratetro.useCases.signinPartner

import co.belrovel.android.models.PartnerButton

interface CNSigninPartnerOnClickListener {
    fun onClick(partnerButton: PartnerButton)
}
