/*
 * Pairs each gender option with a numeric id and, for every option except UNKNOWN, a string key
 * that holds a default English label and a resource key name.
 */
package co.belrovel.android.model

import co.belrovel.android.common.RawStringOrStringRes

enum class GenderEnum(
    val id: Int,
    val key: RawStringOrStringRes.StringKey? = null,
) {
    /**
     * UNKNOWN has id 0 and a null key, so any code that reads a label from key must handle null
     * for it.
     */
    UNKNOWN(id = 0),
    MAN(
        id = 1,
        key = RawStringOrStringRes.StringKey(
            rawString = "Man",
            key = "gender_man_common",
        )
    ),
    WOMAN(
        id = 2,
        key = RawStringOrStringRes.StringKey(
            rawString = "Woman",
            key = "gender_woman_common",
        )
    ),
    NON_BINARY(
        id = 3,
        key = RawStringOrStringRes.StringKey(
            rawString = "Non-binary",
            key = "gender_unbinary_common",
        )
    ),
    PREFER_NOT_TO_SAY(
        id = 4,
        key = RawStringOrStringRes.StringKey(
            rawString = "Rather not say",
            key = "gender_undefined_common",
        )
    ),
}
