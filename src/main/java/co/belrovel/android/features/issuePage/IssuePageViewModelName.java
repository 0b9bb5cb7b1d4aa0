package co.belrovel.android.features.issuePage;

/** Returns the qualified class name of IssuePageViewModel. */
public final class IssuePageViewModelName {
  /**
   * Hard-coded: renaming or moving IssuePageViewModel leaves this string stale unless it is
   * updated.
   */
  public static String getName() {
    return "co.belrovel.android.features.issuePage.IssuePageViewModel";
  }
}
