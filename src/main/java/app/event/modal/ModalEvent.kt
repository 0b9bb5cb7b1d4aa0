package app.event.modal

/**
 * Being sealed means a new case forces every `when` over it to be updated.
 */
sealed interface ModalEvent {

    /**
     * Triggered when the modal is dismissed.
     */
    data object OnDismissModal : ModalEvent
}
