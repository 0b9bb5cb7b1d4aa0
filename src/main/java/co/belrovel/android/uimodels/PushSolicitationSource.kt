/*
 * Pairs each push solicitation source with a string key. fromSource maps a key back to its entry
 * and falls back to HOME for null or unknown keys: "push_settings" gives PUSH_SETTINGS, and "x"
 * gives HOME.
 */
package co.belrovel.android.uimodels

enum class PushSolicitationSource(val source: String) {
    HOME(source = "home"),
    PUSH_SETTINGS(source = "push_settings"),
    ;

    companion object {
        fun fromSource(value: String?): PushSolicitationSource {
            return when (value) {
                HOME.source -> HOME
                PUSH_SETTINGS.source -> PUSH_SETTINGS
                else -> HOME
            }
        }
    }
}
