package co.belrovel.android.features.issues;

/** Returns the qualified class name of IssuesViewModel. */
public final class IssuesViewModelName {
  /**
   * The string must exactly match IssuesViewModel's package and class name.
   */
  public static String getName() {
    return "co.belrovel.android.features.issues.IssuesViewModel";
  }
}
