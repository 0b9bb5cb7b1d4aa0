package co.belrovel.android.widgets.collections

/** Told when a collection's card is tapped, with that collection's id. */
interface CollectionCardListener {
    fun onCollectionClicked(id: Int)
}
