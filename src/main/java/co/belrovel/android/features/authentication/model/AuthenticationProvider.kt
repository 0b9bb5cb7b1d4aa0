/*
 * Groups authentication provider types under one sealed interface. Email, Google and Facebook
 * implement AuthenticationProviderInfo and carry a title string resource; Google and Facebook
 * default to their own titles. Partner wraps a PartnerButton and is the only one marked
 * @Serializable.
 */
package co.belrovel.android.features.authentication.model

import co.belrovel.android.models.PartnerButton
import kotlinx.serialization.Serializable
import fr.dratetro.R

sealed interface AuthenticationProvider {
    data class Email(override val titleResId: Int) : AuthenticationProviderInfo

    data class Google(override val titleResId: Int = R.string.google_provider_title) : AuthenticationProviderInfo

    data class Facebook(override val titleResId: Int = R.string.facebook_provider_title) : AuthenticationProviderInfo

    @Serializable
    data class Partner(val partnerButton: PartnerButton) : AuthenticationProvider
}
