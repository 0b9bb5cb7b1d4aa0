package co.belrovel.android.features.issuePage;

import javax.inject.Provider;

/** Provides the qualified class name of IssuePageViewModel. */
public final class IssuePageViewModelProvider implements Provider<String> {
  /**
   * Returns dagger.internal.Preconditions.checkNotNullFromProvides applied to IssuePageViewModelName's literal.
   */
  public static String getName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(IssuePageViewModelName.getName());
  }

  /**
   * Holds no state; each call goes through the static getName().
   */
  @Override
  public String get() {
    return getName();
  }
}
