/*
 * Provides AuthenticationViewModel's class name as a key: get delegates to getKey, which passes
 * the constant through Dagger's non-null check.
 */
package co.belrovel.android.features.authentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationViewModelProvider implements Provider {
  @Override
  public String get() {
    return AuthenticationViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(AuthenticationViewModelName.getClassName());
  }
}
