/*
 * Maps event type strings from a web view to enum values.
 */
package co.belrovel.android.model

enum class WebViewEventType(val type: String) {
    START_TIMER(type = "START_TIMER"),
    IS_SOLVED(type = "IS_SOLVED"),
    IS_FILLED(type = "IS_FILLED");
    companion object{
        /**
         * A string that matches no type returns null, because there is no default.
         */
        fun fromType(type : String) = WebViewEventType.entries.find { it.type == type }

    }
}
