package storeadapter

import storedata.Store

/** What the stores switch tells its host: a store was picked, or the switch was closed. */
interface StoresListener {
    fun onStoreSelected(store: Store)

    fun onClose()
}
