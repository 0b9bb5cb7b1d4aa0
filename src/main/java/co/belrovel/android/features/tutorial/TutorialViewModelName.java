package co.belrovel.android.features.tutorial;

/**
 * Holds the fully qualified class name of TutorialViewModel, which is used by {@link
 * TutorialViewModelFactory}.
 */
public final class TutorialViewModelName {
  /**
   * Returned as a literal, so renaming or moving the class needs this changed too.
   */
  public static String getViewModelClassName() {
    return "co.belrovel.android.features.tutorial.TutorialViewModel";
  }
}
