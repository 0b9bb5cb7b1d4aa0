/*
 * Cache scopes that ServiceFilePathResolver maps to separate directories; a null scope falls back
 * to Application.
 */
package co.belrovel.android.networking

enum class ServiceDependence {
  Application,
  UserGroup,
  Profile,
  User,
}
