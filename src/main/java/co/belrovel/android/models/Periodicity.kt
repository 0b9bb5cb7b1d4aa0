/*
 * A duration count paired with its unit type; both default to null.
 */
package co.belrovel.android.models

data class Periodicity(
    val duration: Int? = null,
    val durationType: DurationType? = null
)
