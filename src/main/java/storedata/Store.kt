package storedata

/**
 * A store as the stores switch lists it: its id, its name and whether it is the selected one.
 */
data class Store(
    val id: Int,
    val name: String?,
    val isSelected: Boolean = false,
)

/** The switch's row for a store of the stores handler, not selected. */
fun co.belrovel.android.models.Store.toStore2(): Store = Store(id = id, name = storeName)
