/*
 * Partner button data that Parcelize makes passable in Android bundles and kotlinx.serialization
 * can encode.
 */
package co.belrovel.android.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All fields default; a missing type becomes SSO.
 */
@Parcelize
@Serializable
data class PartnerButton(
    val partnerId: String? = null,
    val logoUrl: String? = null,
    val name: String? = null,
    val redirectUrl: String? = null,
    val welcomeLogoUrl: String? = null,
    val type: PartnerButtonType = PartnerButtonType.SSO,
) : Parcelable
