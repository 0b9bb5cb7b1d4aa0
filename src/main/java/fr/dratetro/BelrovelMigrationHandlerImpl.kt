/*
 * Keeps the logged-in user and the migration state in memory behind MigrationHandler, as one
 * injected singleton. getUser returns whatever setUser last stored. The state flow starts at
 * NotActivated and is handed out as mutable, so callers can change it.
 */
package fr.dratetro

import co.belrovel.android.handlers.MigrationHandler
import co.belrovel.android.models.LoggedInUser
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import migration.MigrationState

@Singleton
class BelrovelMigrationHandlerImpl @Inject constructor() : MigrationHandler {

    override val networkLabel: String
        get() = "Belrovel"
    private var user: LoggedInUser? = null
    private val _migrationState: MutableStateFlow<MigrationState> by lazy {
        MutableStateFlow(MigrationState.NotActivated)
    }

    fun setUser(user: LoggedInUser?) {
        this.user = user
    }

    override fun getUser(): LoggedInUser? {
        return user
    }

    override fun getMigrationState(): MutableStateFlow<MigrationState> {
        return _migrationState
    }
}
