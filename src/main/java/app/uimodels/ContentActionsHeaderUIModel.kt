/*
 * Immutable header data in which releaseDate is the only nullable field.
 */
package app.uimodels

import co.belrovel.android.model.PublicationReference

data class ContentActionsHeaderUIModel(
    val coverUrl: String,
    val title: String,
    val releaseDate: String?,
    val contentType: PublicationReference,
)
