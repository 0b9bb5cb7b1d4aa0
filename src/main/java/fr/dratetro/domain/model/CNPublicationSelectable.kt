/*
 * Holds a publication's id and title, plus whether it is selected.
 */
package fr.dratetro.domain.model

data class CNPublicationSelectable(
    val id: Int,
    val title: String,
    val isSelected: Boolean
)
