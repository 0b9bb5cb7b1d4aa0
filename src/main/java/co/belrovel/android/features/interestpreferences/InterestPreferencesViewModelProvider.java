package co.belrovel.android.features.interestpreferences;

import javax.inject.Provider;

/** Provides the qualified class name of InterestPreferencesViewModel. */
public final class InterestPreferencesViewModelProvider implements
    Provider<String> {
  /**
   * Wraps InterestPreferencesViewModelName's literal with dagger.internal.Preconditions.checkNotNullFromProvides before returning
   * it.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(InterestPreferencesViewModelName.getName());
  }

  /**
   * Delegates to the static getName(), so every call returns the same value.
   */
  @Override
  public String get() {
    return getName();
  }
}
