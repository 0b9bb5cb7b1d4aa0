package co.belrovel.android.handlers

import co.belrovel.android.common.RawStringOrStringRes

/** An entry of the news feed's concept tabs: the "my feed" entry (no id) or a recommendation concept. */
sealed class ConceptItem {
    data class Concept(
        val displayName: RawStringOrStringRes,
        val id: String?,
        val rawDisplayName: String?,
    ) : ConceptItem()
}
