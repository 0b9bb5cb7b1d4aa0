package app.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import network.NetworkStateMonitor;

public final class AppConfigFactory implements Provider {
    /**
     * Despite the class name, this returns a NetworkStateMonitor built from the Application.
     */
    public static NetworkStateMonitor provide(Application app) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectivityChecker(app));
    }
}
