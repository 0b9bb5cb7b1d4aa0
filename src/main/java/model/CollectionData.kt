package model

/** The cards of a collections list: loaded (each collection's card), still loading (CollectionKind) or empty. */
sealed class CollectionData {
    data class Loaded(val collections: List<CollectionUiModel>) : CollectionData()

    data object Empty : CollectionData()

    data object CollectionKind : CollectionData()
}
