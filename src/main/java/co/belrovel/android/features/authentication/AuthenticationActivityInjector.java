/*
 * Entry point the activity component implements to fill an AuthenticationActivity's injected
 * fields.
 */
package co.belrovel.android.features.authentication;

public interface AuthenticationActivityInjector {
  void inject(AuthenticationActivity authenticationActivity);
}
