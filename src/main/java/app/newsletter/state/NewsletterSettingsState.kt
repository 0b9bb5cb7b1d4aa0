/*
 * Newsletter settings screen state: loading, error, or success with switch options and a
 * notifications-banner flag.
 */
package app.newsletter.state

import co.belrovel.android.model.EntrySwitchUIModel

sealed interface NewsletterSettingsState {
    data object Loading : NewsletterSettingsState
    data class Success(
        val options: List<EntrySwitchUIModel>,
        val showNotificationsBanner: Boolean,
    ) : NewsletterSettingsState
    data object Error : NewsletterSettingsState
}
