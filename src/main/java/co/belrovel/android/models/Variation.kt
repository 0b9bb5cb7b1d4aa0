package co.belrovel.android.models

/**
 * Defines a variation.
 * @property name Name of the variation.
 * @property isControl True if the variation is the control. Else, is false.
 */
data class Variation(
  val name: String,
  val isControl: Boolean = false,
)
