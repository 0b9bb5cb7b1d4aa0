/*
 * Pairs a target and a Variation with a date window; when a date is not given, it is set to the
 * time the object is built.
 */
package co.belrovel.android.models

import java.util.Date

data class Experience (

        val id: Int,
        val target: String,
        val variation: Variation,
        val beginDate: Date = Date(),
        val endDate: Date = Date()
)
