/*
 * A data class for one entry whose seven fields are all nullable with no defaults, so every
 * argument must be passed, even if null.
 */
package co.belrovel.android.models.exhibition

data class EventEntry(
        val time: Int?,
        val timeExtra: Int?,
        val type: String?,
        val icon: String?,
        val comment: String?,
        val player: String?,
        val team: Team?
)
