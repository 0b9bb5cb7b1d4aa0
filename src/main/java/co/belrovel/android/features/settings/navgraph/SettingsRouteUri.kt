package co.belrovel.android.features.settings.navgraph

/**
 * The deep link of a route held as a [SettingsRoute]: each route's own uri; the routes that have none
 * (Appearance, Storage) open the settings screen.
 */
val SettingsRoute.uri: String
    get() = when (this) {
        SettingsRoute.Profile -> SettingsRoute.Profile.uri
        SettingsRoute.Newsletters -> SettingsRoute.Newsletters.uri
        SettingsRoute.Catalog -> SettingsRoute.Catalog.uri
        SettingsRoute.Notifications -> SettingsRoute.Notifications.uri
        else -> SettingsRoute.Settings.uri
    }
