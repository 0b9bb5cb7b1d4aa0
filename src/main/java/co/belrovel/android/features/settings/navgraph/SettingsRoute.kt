/*
 * Declares the settings navigation destinations as serializable singleton objects that can serve
 * as route keys. Five of them also expose a deep-link URI under the same scheme.
 */
package co.belrovel.android.features.settings.navgraph

import kotlinx.serialization.Serializable

interface SettingsRoute {
    @Serializable
    data object Settings: SettingsRoute {
        val uri: String get() = "belrovel-settings://settings"
    }

    /**
     * Appearance and Storage declare no uri, so they have no deep-link string here.
     */
    @Serializable
    data object Appearance: SettingsRoute

    @Serializable
    data object Profile: SettingsRoute {
        val uri: String get() = "belrovel-settings://profile"
    }

    @Serializable
    data object Newsletters: SettingsRoute {
        val uri: String get() = "belrovel-settings://newsletters"
    }

    @Serializable
    data object Catalog: SettingsRoute {
        val uri: String get() = "belrovel-settings://catalog"
    }

    @Serializable
    data object Notifications: SettingsRoute {
        val uri: String get() = "belrovel-settings://notifications"
    }

    @Serializable
    data object Storage: SettingsRoute
}
