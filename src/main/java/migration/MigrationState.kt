package migration

/**
 * Where the account migration to another network stands. The app's migration handler starts (and
 * so far stays) at NotActivated: no migration runs.
 */
enum class MigrationState {
    NotActivated,
}
