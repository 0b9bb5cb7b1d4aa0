package co.belrovel.android.features.games.container;

import javax.inject.Provider;

/** Provides the qualified class name of GameViewModel. */
public final class GameViewModelProvider implements Provider<String> {
  /**
   * The literal from GameViewModelName is passed through dagger.internal.Preconditions.checkNotNullFromProvides.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(GameViewModelName.getName());
  }

  /**
   * Each call delegates to the static getName(); nothing is cached.
   */
  @Override
  public String get() {
    return getName();
  }
}
