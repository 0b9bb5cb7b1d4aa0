package co.belrovel.android.developertools.ui.lokaliseLiveTest;

import dagger.MembersInjector;

public final class LokaliseLiveTestActivity_MembersInjector implements MembersInjector<LokaliseLiveTestActivity> {
  /**
   * Assigns the field directly; localeProvider must stay accessible from this package.
   */
  public static void injectLocaleProvider(LokaliseLiveTestActivity instance,
      rb.b_2 localeProvider) {
    instance.localeProvider = localeProvider;
  }
}
