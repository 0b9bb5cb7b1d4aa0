/*
 * Supplies AppSettings from AppModule.INSTANCE.provideAppConfig, which takes no dependencies, so
 * one shared factory instance serves every caller.
 */
package app.di.providers;

import co.belrovel.android.AppSettings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppConfigFactory implements Provider<AppSettings> {
  @Override
  public AppSettings get() {
    return provideAppConfig();
  }

  public static AppConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppSettings provideAppConfig() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppConfig());
  }

  // The holder class defers creating the single factory until create() first touches it, relying
  // on JVM class initialization.
  private static final class InstanceHolder {
    private static final AppConfigFactory INSTANCE = new AppConfigFactory();
  }
}
