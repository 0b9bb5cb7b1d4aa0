/*
 * Pairs one UI model with an optional BlockActionListener, which may be null.
 */
package co.belrovel.android.widgets

data class UIModelAndListener<T>(val uiModel: T, val listener: BlockActionListener?)
