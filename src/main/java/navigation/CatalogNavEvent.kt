package navigation

/**
 * What the catalog tab asks its fragment to do: leave (system back), open the onboarding, the offer
 * or the settings, or retry after a network error.
 */
sealed interface CatalogNavEvent {
    data object Back : CatalogNavEvent
    data object Onboarding : CatalogNavEvent
    data object Offer : CatalogNavEvent
    data object Settings : CatalogNavEvent
    data object Retry : CatalogNavEvent
}
