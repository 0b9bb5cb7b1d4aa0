package co.belrovel.android.features.explore;

import javax.inject.Provider;

/** Provides the qualified class name of ExploreViewModel. */
public final class ExploreViewModelProvider implements Provider<String> {
  /**
   * Passes the literal through dagger.internal.Preconditions.checkNotNullFromProvides and returns its result.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ExploreViewModelName.getName());
  }

  /**
   * Recomputes the name on every call; no instance state is kept.
   */
  @Override
  public String get() {
    return getName();
  }
}
