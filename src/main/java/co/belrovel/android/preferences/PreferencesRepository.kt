/*
 * Defines the app settings contract. Reads are exposed as Flows and writes as suspend functions.
 * clearPreferences is the one mutator that does not suspend.
 */
package co.belrovel.android.preferences

import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.model.TutorialSourceEnum
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    val freshInstall: Flow<Boolean>
    suspend fun markFreshInstallDone()

    /**
     * Seen state is kept separately for each TutorialSourceEnum value.
     */
    fun isTutorialSourceSeen(tutorialSource: TutorialSourceEnum): Flow<Boolean>
    suspend fun markTutorialSourceSeen(tutorialSource: TutorialSourceEnum)
    suspend fun clearTutorialSources()

    fun clearPreferences()
    suspend fun setAppearanceChoice(appearanceChoice: AppearanceChoice)
    /**
     * Nullable, so collectors must handle the case where no choice was stored.
     */
    val appearanceChoice: Flow<AppearanceChoice?>

    val automaticStorageManage: Flow<Boolean>
    val rankingInvitationShown: Flow<Boolean>
    suspend fun dismissRankingInvitation()
    suspend fun dismissPushSolicitation()

    val devPanelEnabled: Flow<Boolean>

    val homePageLastRefreshTime: Flow<Long>
}
