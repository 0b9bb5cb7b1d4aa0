package co.belrovel.android.features.games.list;

/** Returns the qualified class name of GamesListViewModel. */
public final class GamesListViewModelName {
  /**
   * The literal does not follow refactors of GamesListViewModel; keep it in sync by hand.
   */
  public static String getName() {
    return "co.belrovel.android.features.games.list.GamesListViewModel";
  }
}
