package provider

import co.belrovel.android.models.Partner
import partner.PartnerProvider

/**
 * The app's own partner, used when neither the user's offer nor the app config names one
 * (the same values as the older fr.dratetro.domain.handler.UserHandler's defaultPartner).
 */
class DefaultPartnerProvider : PartnerProvider {
    override val partner: Partner = Partner(
        partnerId = 1,
        alias = "lk",
        hasSpecificTerm = false,
        name = "Newsly",
        welcomeLogoUrl = "http://assets.example/Public/WelcomeLogo.png",
        storeIds = listOf(1, 2, 4, 10, 9),
        liveFeed = emptyList(),
        askForCGV = false,
        authenticationExpiration = 0,
    )
}
