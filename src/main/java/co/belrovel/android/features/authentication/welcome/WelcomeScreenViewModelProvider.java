/*
 * Provides WelcomeScreenViewModel's class name as a key: get delegates to getKey, which passes the
 * constant through Dagger's non-null check.
 */
package co.belrovel.android.features.authentication.welcome;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeScreenViewModelProvider implements Provider {
  @Override
  public String get() {
    return WelcomeScreenViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(WelcomeScreenViewModelName.getClassName());
  }
}
