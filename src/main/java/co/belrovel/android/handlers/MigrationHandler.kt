package co.belrovel.android.handlers

import co.belrovel.android.models.LoggedInUser
import kotlinx.coroutines.flow.StateFlow
import migration.MigrationState

/**
 * The account migration from another network (named by networkLabel): the user being migrated
 * and the migration's state.
 */
interface MigrationHandler {
    val networkLabel: String

    fun getUser(): LoggedInUser?

    fun getMigrationState(): StateFlow<MigrationState>
}
