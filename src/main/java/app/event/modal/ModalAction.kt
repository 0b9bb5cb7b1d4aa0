/*
 * Modal actions; DismissModal is the only case, so when-branches stay exhaustive.
 */
package app.event.modal

sealed interface ModalAction {
    data object DismissModal : ModalAction
}
