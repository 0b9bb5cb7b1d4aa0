/*
 * Builds the ordered list of settings sections from subscription state, the number of available
 * locales, an Android-version flag in the parameters, session state and a stored fresh-install
 * preference. Sections and entries are appended in a fixed sequence, so the returned list keeps
 * exactly the order of the add calls below.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserSessionSource
import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.model.SettingsEntryType
import co.belrovel.android.model.SettingsSection
import co.belrovel.android.model.SettingsSectionType
import co.belrovel.android.preferences.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class GetSettingsSectionsUseCase @Inject constructor(
    private val userHandler: UserHandler,
    private val localesHandler: LocaleHandler,
    private val appInfoHandler: UserSessionSource,
    private val preferencesDataStore: PreferencesRepository,
    private val dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<GetSettingsSectionsParameters, List<SettingsSection>>(dispatcher) {

    override suspend fun execute(parameters: GetSettingsSectionsParameters): Result<List<SettingsSection>> {

        val sections = mutableListOf<SettingsSection>()

        // The account section is added first and only when isSubscribed() returns false; the same
        // check decides notifications and newsletter further down.
        if (!userHandler.isSubscribed()) {
            sections.add(
                SettingsSection(
                    type = SettingsSectionType.ACCOUNT,
                    entries = listOf(SettingsEntryType.PROFILE, SettingsEntryType.SUBSCRIPTION)
                )
            )
        }

        val preferenceItems = mutableListOf<SettingsEntryType>()
        // Reads the locale flow's current value without suspending; a list of 2 locales adds
        // CATALOG, a list of 1 or 0 does not.
        if (localesHandler.observeAvailableLocales().value.size > 1)
            preferenceItems += SettingsEntryType.CATALOG
        if (!userHandler.isSubscribed()) {
            preferenceItems += SettingsEntryType.NOTIFICATIONS
            preferenceItems += SettingsEntryType.NEWSLETTER
        }
        preferenceItems += SettingsEntryType.STORAGE

        // APPEARANCE is the last preference entry and is added only when the caller sets
        // isAboveAndroid30.
        if (parameters.isAboveAndroid30) {
            preferenceItems += SettingsEntryType.APPEARANCE
        }

        // toList() builds a new list, so later changes to preferenceItems do not reach the
        // section.
        sections.add(SettingsSection(type = SettingsSectionType.PREFERENCES, entries = preferenceItems.toList()))
        sections.add(
            SettingsSection(
                type = SettingsSectionType.SUPPORT,
                entries = listOf(
                    SettingsEntryType.CUSTOMER_CARE,
                    SettingsEntryType.IMPROVEMENT,
                    SettingsEntryType.RATING,
                    SettingsEntryType.FAQ,
                )
            )
        )
        sections.add(
            SettingsSection(
                type = SettingsSectionType.PRIVACY_AND_LEGAL,
                entries = listOf(
                    SettingsEntryType.COOKIES,
                    SettingsEntryType.CGU,
                    SettingsEntryType.PRIVACY_POLICY,
                    SettingsEntryType.DELETE_ACCOUNT,
                )
            )
        )

        // first() suspends until freshInstall emits once; it is only evaluated when isLoggedIn()
        // is false, because || short-circuits.
        if (appInfoHandler.isLoggedIn() || preferencesDataStore.freshInstall.first()) {
            sections.add(SettingsSection(type = SettingsSectionType.DEVELOPER, entries = listOf(SettingsEntryType.DEVELOPER_SETTINGS)))
        }

        return Result.success(sections.toList())
    }
}
