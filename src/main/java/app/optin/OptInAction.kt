/*
 * Opt-in screen actions; a toggle carries the entry key, the new checked state and the entry type.
 */
package app.optin

import co.belrovel.android.model.EntryType

sealed interface OptInAction {
    data class OptInToggled(val key: String, val isChecked: Boolean, val type: EntryType) : OptInAction

    data object TrackScreen : OptInAction

    data object UpdateUserOptIns : OptInAction
}
