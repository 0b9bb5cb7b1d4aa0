package co.belrovel.android.features.onboarding.titles.screen

/**
 * Tells whether the titles selection screen runs inside onboarding or on its own.
 */
@Suppress("unused")
enum class TitlesSelectionScreenContext {
    ONBOARDING,
    STANDALONE,
}
