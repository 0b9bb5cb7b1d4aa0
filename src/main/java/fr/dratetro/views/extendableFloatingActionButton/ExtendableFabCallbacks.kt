package fr.dratetro.views.extendableFloatingActionButton

/**
 * Told when the extendable button is tapped (after its description, if shown, has collapsed).
 */
interface ExtendableFabCallbacks {
    fun onExtendableFabClick()
}
