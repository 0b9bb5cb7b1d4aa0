package co.belrovel.android.features.explore;

/** Returns the qualified class name of ExploreViewModel. */
public final class ExploreViewModelName {
  /**
   * The name is a hard-coded literal, so renaming or moving ExploreViewModel requires editing it.
   */
  public static String getName() {
    return "co.belrovel.android.features.explore.ExploreViewModel";
  }
}
