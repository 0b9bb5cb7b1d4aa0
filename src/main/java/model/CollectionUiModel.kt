package model

/** A collection's card: its id, its name, how many it holds, its image and its background colour. */
data class CollectionUiModel(
    val id: Int,
    val name: String,
    val count: Int,
    val imageUrl: String?,
    val background: Int,
)
