package co.belrovel.android.widgets

/** A row's items with the place of one of them and the row's listener, as the older issue cells are bound. */
data class ItemListPosition<T>(
    val items: List<T>,
    val position: Int,
    val listener: BlockActionListener?,
)
