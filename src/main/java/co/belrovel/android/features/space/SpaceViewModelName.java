package co.belrovel.android.features.space;

/**
 * Holds the fully qualified class name of SpaceViewModel, which is used by {@link
 * SpaceViewModelFactory}.
 */
public final class SpaceViewModelName {
  /**
   * Returned as a literal, so renaming or moving the class needs this changed too.
   */
  public static String getViewModelClassName() {
    return "co.belrovel.android.features.space.SpaceViewModel";
  }
}
