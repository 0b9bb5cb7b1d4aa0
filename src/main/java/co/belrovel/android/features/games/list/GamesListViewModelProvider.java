package co.belrovel.android.features.games.list;

import javax.inject.Provider;

/** Provides the qualified class name of GamesListViewModel. */
public final class GamesListViewModelProvider implements Provider<String> {
  /**
   * Returns dagger.internal.Preconditions.checkNotNullFromProvides applied to GamesListViewModelName's literal.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(GamesListViewModelName.getName());
  }

  /**
   * Has no state, so every instance yields the same value through getName().
   */
  @Override
  public String get() {
    return getName();
  }
}
