package co.belrovel.android

import kotlinx.coroutines.o0_2

/**
 * Read-only values. The unit of timeout is not fixed here.
 */
interface AppSettings {
    val name: String
    val isEnabled: Boolean
    val version: String
    val dispatcher: o0_2
    val locale: String
    val timeout: Int
}
