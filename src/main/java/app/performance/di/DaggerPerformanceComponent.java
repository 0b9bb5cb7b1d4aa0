/*
 * Builds a PerformanceComponent whose only output is a FirebasePerformance instance, assembled
 * from factories that all draw on one FirebasePerformanceModule. A caller gets a Builder, must set
 * the module, and then calls build(). Construction wires every provider once, in initialize. Each
 * getFirebasePerformance call then goes through the provider stored in performance. The module is
 * the shared source of every input: FirebaseApp, remote config, settings, session config, config
 * resolver, remote config manager and session manager.
 */
package app.performance.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.FirebasePerformance_Factory;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.Preconditions;
import dagger.internal.a_2;

import inject.ComponentProvider;

import app.firebase.installations.InstallationsProvider;

import javax.inject.Provider;

import perfinjection.ConfigModule_ProvideConfigResolverFactory;
import perfinjection.FirebaseAppModule_ProvideFirebaseAppFactory;
import perfinjection.FirebasePerformanceModule;
import perfinjection.RemoteConfigManagerModule_ProvideRemoteConfigManagerFactory;
import perfinjection.RemoteConfigModule_ProvideRemoteConfigFactory;
import perfinjection.SessionConfigModule_ProvideSessionConfigFactory;
import perfinjection.SessionManagerModule_ProvideSessionManagerFactory;
import perfinjection.SettingsModule_ProvideSettingsFactory;

import session.SessionConfig;

public final class DaggerPerformanceComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private FirebasePerformanceModule module;

    private Builder() {
    }

    public Builder setModule(FirebasePerformanceModule module) {
      // Null is rejected right away with NullPointerException, so a missing module is caught at
      // this call rather than later in build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PerformanceComponent build() {
      // Fails if setModule was never called, since every provider created in initialize depends on
      // this module.
      Preconditions.checkBuilderRequirement(module, FirebasePerformanceModule.class);
      return new PerformanceComponentImpl(module);
    }
  }

  private static final class PerformanceComponentImpl implements PerformanceComponent {
    private final PerformanceComponentImpl component = this;

    private Provider<ComponentProvider<RemoteConfigComponent>> remoteConfigSource;

    private Provider<InstallationsProvider> appSettings;

    private Provider<ComponentProvider<SessionConfig>> sessionConfigSource;

    private Provider<ConfigResolver> configResolver;

    private Provider<RemoteConfigManager> remoteConfigManager;

    private Provider<FirebaseApp> firebaseApp;

    private Provider<SessionManager> sessionManager;

    private Provider<FirebasePerformance> performance;

    private PerformanceComponentImpl(FirebasePerformanceModule module) {

      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FirebasePerformanceModule module) {

      // The seven module-backed providers are assigned before performance because
      // FirebasePerformance_Factory.create takes them as arguments. Moving that last line earlier
      // would pass null fields into it.
      this.firebaseApp = FirebaseAppModule_ProvideFirebaseAppFactory.create(module);
      this.remoteConfigSource = RemoteConfigModule_ProvideRemoteConfigFactory.create(module);
      this.appSettings = SettingsModule_ProvideSettingsFactory.create(module);
      this.sessionConfigSource = SessionConfigModule_ProvideSessionConfigFactory.create(module);
      this.remoteConfigManager = RemoteConfigManagerModule_ProvideRemoteConfigManagerFactory.create(module);
      this.configResolver = ConfigModule_ProvideConfigResolverFactory.create(module);
      this.sessionManager = SessionManagerModule_ProvideSessionManagerFactory.create(module);
      // The cast holds because sessionManager was just assigned from
      // SessionManagerModule_ProvideSessionManagerFactory.create. The combined factory is passed
      // through a_2.a before being stored.
      this.performance = a_2.a(FirebasePerformance_Factory.create(firebaseApp, remoteConfigSource, appSettings, sessionConfigSource, remoteConfigManager, configResolver, (SessionManagerModule_ProvideSessionManagerFactory) sessionManager));
    }

    @Override
    public FirebasePerformance getFirebasePerformance() {
      // Delegates to the provider stored in initialize. Whether repeated calls return the same
      // FirebasePerformance depends on that provider.
      return performance.get();
    }
  }
}
