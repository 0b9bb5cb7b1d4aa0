package app.newsletter.state

import co.belrovel.android.model.OptionUiModel

internal sealed interface NewsletterSettingsState {
    data object Loading : NewsletterSettingsState
    /**
     * Only Success carries the options and the banner flag.
     */
    data class Success(
        val options: List<OptionUiModel>,
        val showNotificationsBanner: Boolean,
    ) : NewsletterSettingsState
    data object Error : NewsletterSettingsState
}
