/*
 * One decoded event entry with integer time and timeExtra, text fields and a nested TeamEntity.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class EventEntryEntity(val time: Int?, val timeExtra: Int?, val type: String?, val icon: String?, val comment: String?, val player: String?, val team: TeamEntity?)
