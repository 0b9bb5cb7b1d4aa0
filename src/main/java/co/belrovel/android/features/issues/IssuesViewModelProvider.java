package co.belrovel.android.features.issues;

import javax.inject.Provider;

/** Provides the qualified class name of IssuesViewModel. */
public final class IssuesViewModelProvider implements Provider<String> {
  /**
   * Passes IssuesViewModelName's literal through dagger.internal.Preconditions.checkNotNullFromProvides before returning it.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(IssuesViewModelName.getName());
  }

  /**
   * Stateless; each call recomputes the value through getName().
   */
  @Override
  public String get() {
    return getName();
  }
}
