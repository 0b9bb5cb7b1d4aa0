/*
 * Adds a string resource id for a provider's display title.
 */
package co.belrovel.android.features.authentication.model

interface AuthenticationProviderInfo : AuthenticationProvider {
    val titleResId: Int
}
