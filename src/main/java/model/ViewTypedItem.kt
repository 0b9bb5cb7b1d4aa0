package model

/**
 * A list item that carries its view type (the adapters read `type.ordinal` as the view type). A
 * holder bound to it registers one listener, to be told when the item's state changes.
 */
abstract class ViewTypedItem<VT>(val type: VT) {
    private var onChangeListener: (() -> Unit)? = null

    fun setOnChangeListener(listener: () -> Unit) {
        onChangeListener = listener
    }
}
