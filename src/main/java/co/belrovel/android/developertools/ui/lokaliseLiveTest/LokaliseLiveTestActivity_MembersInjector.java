/*
 * Fills a LokaliseLiveTestActivity's localeProvider field. injectMembers takes one rb.b_2 from the
 * stored provider on each call and passes it to the static injectLocaleProvider, which callers can
 * also use directly. create is a static shorthand for the constructor.
 */
package co.belrovel.android.developertools.ui.lokaliseLiveTest;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LokaliseLiveTestActivity_MembersInjector implements MembersInjector<LokaliseLiveTestActivity> {
  private final Provider<rb.b_2> localeProvider;

  public LokaliseLiveTestActivity_MembersInjector(Provider<rb.b_2> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<LokaliseLiveTestActivity> create(Provider<rb.b_2> localeProvider) {
    return new LokaliseLiveTestActivity_MembersInjector(localeProvider);
  }

  @Override
  public void injectMembers(LokaliseLiveTestActivity instance) {
    injectLocaleProvider(instance, localeProvider.get());
  }
  public static void injectLocaleProvider(LokaliseLiveTestActivity instance,
      rb.b_2 localeProvider) {
    instance.localeProvider = localeProvider;
  }
}
