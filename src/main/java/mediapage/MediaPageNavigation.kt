/*
 * Argument-free destinations, so one exhaustive when covers both.
 */
package mediapage

sealed interface MediaPageNavigation {

    data object Back : MediaPageNavigation

    data object OpenOffer : MediaPageNavigation
}
