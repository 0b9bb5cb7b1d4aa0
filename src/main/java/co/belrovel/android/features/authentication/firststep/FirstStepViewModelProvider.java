/*
 * Provides the AuthenticationFirstStepScreenViewModel class name as a key: get delegates to
 * getKey, which passes it through Dagger's non-null check.
 */
package co.belrovel.android.features.authentication.firststep;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirstStepViewModelProvider implements Provider {
  @Override
  public String get() {
    return FirstStepViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(FirstStepViewModelName.getClassName());
  }
}
