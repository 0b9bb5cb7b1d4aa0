/*
 * Supplies the ConsentManager by resolving a ConsentForAnalyticsRepositoryImpl and passing it to
 * AnalyticsModule's provider method, so callers receive the module's result typed as
 * ConsentManager.
 */
package co.belrovel.android.analytics.di;

import co.belrovel.android.analytics.data.repository.ConsentForAnalyticsRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.analytics3.ConsentManager;

public final class ConsentRepositoryFactory implements Provider {
  private final Provider<ConsentForAnalyticsRepositoryImpl> consentForAnalyticsRepositoryProvider;

  public ConsentRepositoryFactory(
      Provider<ConsentForAnalyticsRepositoryImpl> consentForAnalyticsRepositoryProvider) {
    this.consentForAnalyticsRepositoryProvider = consentForAnalyticsRepositoryProvider;
  }

  @Override
  public ConsentManager get() {
    return provideConsentRepository(consentForAnalyticsRepositoryProvider.get());
  }

  /**
   * Can be called directly with an existing repository. A null result from the module throws a
   * NullPointerException instead of being returned.
   */
  public static ConsentManager provideConsentRepository(
      ConsentForAnalyticsRepositoryImpl consentForAnalyticsRepository) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesConsentForAnalyticsRepository(consentForAnalyticsRepository));
  }
}
