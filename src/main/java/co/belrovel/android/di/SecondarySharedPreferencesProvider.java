/*
 * Supplies SharedPreferences by passing the Context from its provider to
 * PreferencesModule.INSTANCE.provideUserPreferences. get() looks the Context up again on each
 * call, and a null result from the module makes checkNotNullFromProvides throw.
 */
package co.belrovel.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondarySharedPreferencesProvider implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SecondarySharedPreferencesProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSecondarySharedPreferences(contextProvider.get());
  }

  public static SharedPreferences provideSecondarySharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideUserPreferences(context));
  }
}
