/*
 * Lists four scopes: Application, UserGroup, Profile and User.
 */
package co.belrovel.android.networking

enum class CNServiceDependence {
  Application,
  UserGroup,
  Profile,
  User;
}
