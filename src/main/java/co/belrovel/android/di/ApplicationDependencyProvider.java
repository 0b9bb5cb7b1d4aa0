/*
 * Supplies a crypto.CryptoClient: get() takes the current Application from its provider and
 * delegates to SecurityModule.INSTANCE.provideCryptoClient. checkNotNullFromProvides throws
 * instead of returning a null client.
 */
package co.belrovel.android.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationDependencyProvider implements Provider<crypto.CryptoClient> {
  private final Provider<Application> applicationProvider;

  public ApplicationDependencyProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public crypto.CryptoClient get() {
    return provideApplicationDependency(applicationProvider.get());
  }

  public static crypto.CryptoClient provideApplicationDependency(Application application) {
    return Preconditions.checkNotNullFromProvides(SecurityModule.INSTANCE.provideCryptoClient(application));
  }
}
