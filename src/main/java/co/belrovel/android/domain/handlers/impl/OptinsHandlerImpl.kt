/*
 * Holds the current user's opt-in settings along with two observable flags: storage consent,
 * mirrored from preferences, and notification permission. fetchOptIns loads opt-ins through the
 * use case, marks each one as enabled for push through setOptIn, and then replaces the user's
 * opt-in map. setOptIn edits an existing entry and persists the user. The notification flag starts
 * from the permission checker and changes only through setSystemNotificationEnabled and
 * saveOptIns.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.GetUserOptInsUIModelUseCase
import co.belrovel.android.models.OptIn
import co.belrovel.android.models.OptInType
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.preferences.PreferencesRepository
import co.belrovel.android.preferences.UserSubscriptionsStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import logging.Logger

@Singleton
class OptinsHandlerImpl @Inject constructor(
    private val userHandler: UserHandler,
    private val currentUserPreferences: UserSubscriptionsStore,
    private val preferencesDataStore: PreferencesRepository,
    private val getUserOptInsUIModelUseCase: GetUserOptInsUIModelUseCase,
    private val notificationPermissionChecker: NotificationPermissionChecker,
) : OptInHandler {
    private fun updateUserOptIns(userOptIns: Map<String, OptIn>) {
        // Copying into a new HashMap keeps later writes in setOptIn out of the caller's map. With
        // no current user this does nothing.
        userHandler.getUser()?.optIn = HashMap(userOptIns)
    }

    /**
     * Declared above consent because property initializers run in order, and consent's stateIn
     * needs this scope to exist already.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Collection starts eagerly at construction, so consent reads false until the preference flow
     * emits its first value.
     */
    private val consent: StateFlow<Boolean> = preferencesDataStore.automaticStorageManage.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = false,
    )

    /**
     * Seeded once at construction. Later permission changes show up only when saveOptIns re-reads
     * the checker or setSystemNotificationEnabled pushes a value.
     */
    private val notificationPermissionMutable: MutableStateFlow<Boolean> =
        MutableStateFlow(notificationPermissionChecker.isNotificationAllowed())

    override fun observeConsent(): StateFlow<Boolean> = consent

    override fun observeOptIn(): StateFlow<Boolean> = notificationPermissionMutable

    /** observeOptIn follows what the screens read from the system. */
    override suspend fun setSystemNotificationEnabled(enabled: Boolean) {
        notificationPermissionMutable.value = enabled
    }

    private var optInsChanged = false

    override suspend fun refreshOptIns() {
        preferencesDataStore.dismissRankingInvitation()
    }

    override suspend fun fetchOptIns() {
        // first() takes only the use case's first emission, so this suspends until that one result
        // arrives. On failure it only logs and leaves the user unchanged.
        getUserOptInsUIModelUseCase.invoke(Unit)
            .first()
            .apply {
                onSuccess { userOptIns ->
                    userOptIns.forEach {
                        // This runs against the user's current map before that map is replaced
                        // below. Only keys already present there are changed and persisted.
                        setOptIn(
                            key = it.key,
                            value = true,
                            optInType = OptInType.NOTIFICATIONS,
                        )
                    }
                    updateUserOptIns(userOptIns)
                }
                onFailure {
                    Logger.log.error("Error fetching user opt-ins: " + it.message)
                }
            }
    }

    override suspend fun saveOptIns() {
        notificationPermissionMutable.value = notificationPermissionChecker.isNotificationAllowed()
    }

    override suspend fun syncOptIns(haveOptinsChanged: Boolean) {
        // Only records the flag that hasOptIns returns; the flag starts as false.
        optInsChanged = haveOptinsChanged
    }

    override fun hasOptIns(): Boolean {
        return optInsChanged
    }

    override fun setOptIn(key: String, value: Boolean, optInType: OptInType) {
        userHandler.getUser()?.also { user ->
            val userOptIn = user.optIn[key]

            // A key missing from the user's map is ignored, so setOptIn never adds entries.
            userOptIn?.apply {
                when (optInType) {
                    OptInType.NEWSLETTERS -> this.byEmail = value
                    OptInType.NOTIFICATIONS -> this.byPush = value
                }
                val optIn = user.optIn
                optIn[key] = this
                // Saves a copy of the user that shares this same map, along with the handler's
                // current subscriptions.
                currentUserPreferences.saveUserWithSubscriptions(user.copy(optIn = optIn), userHandler.getSubscriptions())
            }
        }
    }
}
