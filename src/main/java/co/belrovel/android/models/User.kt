/*
 * Holds a user account record for kotlinx.serialization: credentials, store and user ids, approval
 * state, and per-topic consent choices.
 */
package co.belrovel.android.models

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class User(
    var acceptGcs: Boolean = false,
    val creationDate: String? = null,
    var email: String? = null,
    var password: String? = null,
    @EncodeDefault
    var newsletter: OptIn = OptIn(false, false),
    @EncodeDefault
    var offers: OptIn = OptIn(false, false),
    @EncodeDefault
    var personalized: OptIn = OptIn(false, false),
    @EncodeDefault
    var partnerships: OptIn = OptIn(false, false),

    var storeId: Int? = null,
    var userId: Int? = null,
    var secret: String? = null,
    val isApproved: Boolean = false,
    var hasFakeEmail: Boolean = false,

    var optIn: HashMap<String, OptIn> = hashMapOf(),

    val accessibleFeatures: List<AccessibleFeatures> = listOf(),
)
