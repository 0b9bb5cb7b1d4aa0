package co.belrovel.android.developertools.ui.lokaliseLiveTest;

import vn.a_2;

public final class LokaliseLiveTestActivity_MembersInjector implements a_2<LokaliseLiveTestActivity> {
  /**
   * Assigns the field directly; localeProvider must stay accessible from this package.
   */
  public static void injectLocaleProvider(LokaliseLiveTestActivity instance,
      rb.b_2 localeProvider) {
    instance.localeProvider = localeProvider;
  }
}
