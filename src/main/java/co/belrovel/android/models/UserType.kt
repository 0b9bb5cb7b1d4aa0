package co.belrovel.android.models

/**
 * Represents supported user types
 */
enum class UserType {
  /** Default user type. */
  DEFAULT,

  /** User type for public device deployment. */
  PUBLIC_DEVICE,
}
