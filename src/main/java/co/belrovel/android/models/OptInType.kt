/*
 * Maps opt-in type strings to enum values.
 */
package co.belrovel.android.models

enum class OptInType(val type: String) {
    NEWSLETTERS("newsletters"),
    NOTIFICATIONS("notifications"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, such as "Newsletters", falls
         * back to NEWSLETTERS.
         */
        fun fromString(value: String): OptInType {
            return when (value) {
                NEWSLETTERS.type -> NEWSLETTERS
                NOTIFICATIONS.type -> NOTIFICATIONS
                else -> NEWSLETTERS
            }
        }
    }
}
