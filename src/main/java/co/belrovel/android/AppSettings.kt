/*
 * Read-only application settings, including a coroutine scope exposed as dispatcher.
 */
package co.belrovel.android

import kotlinx.coroutines.CoroutineScope

interface AppSettings {
    val name: String
    val isEnabled: Boolean
    val version: String
    val dispatcher: CoroutineScope
    val locale: String
    val timeout: Int
}
