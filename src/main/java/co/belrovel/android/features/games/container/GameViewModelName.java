package co.belrovel.android.features.games.container;

/** Returns the qualified class name of GameViewModel. */
public final class GameViewModelName {
  /**
   * The string must match GameViewModel's real package and class, character for character.
   */
  public static String getName() {
    return "co.belrovel.android.features.games.container.GameViewModel";
  }
}
