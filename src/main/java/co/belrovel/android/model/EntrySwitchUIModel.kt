/*
 * State for one switch entry; it starts unchecked but enabled unless told otherwise, and
 * properties may be null rather than empty.
 */
package co.belrovel.android.model

import co.belrovel.android.common.RawStringOrStringRes
import java.util.HashMap

data class EntrySwitchUIModel(
    val key: String,
    val title: RawStringOrStringRes,
    val description: RawStringOrStringRes,
    val isChecked: Boolean = false,
    val isEnable: Boolean = true,
    val entryType: EntryType,
    val properties: HashMap<String, String>? = null
)
