/*
 * Sealed kind of an entry: an opt-in switch tied to one OptInType.
 */
package co.belrovel.android.model

import co.belrovel.android.models.OptInType

sealed class EntryType {
    data class OptInSwitch(val type: OptInType) : EntryType()
}
