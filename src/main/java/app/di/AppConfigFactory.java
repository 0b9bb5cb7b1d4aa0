/*
 * Supplies a NetworkStateMonitor: get takes the Application from its provider and passes it to the
 * static provide, which calls NetworkModule.INSTANCE.provideConnectivityChecker and rejects a null
 * result with NullPointerException.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import network.NetworkStateMonitor;

public final class AppConfigFactory implements Provider<NetworkStateMonitor> {
    private final Provider<Application> appProvider;

    public AppConfigFactory(Provider<Application> appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public NetworkStateMonitor get() {
        return provide(appProvider.get());
    }

    public static NetworkStateMonitor provide(Application app) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectivityChecker(app));
    }
}
