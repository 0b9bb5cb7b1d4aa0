/*
 * Supplies a SharedPreferences: get takes a Context from its provider and the static provide
 * passes it to NetworkModule.INSTANCE.provideEtagsPreferences, throwing NullPointerException if
 * that returns null.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public SharedPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provide(contextProvider.get());
    }

    public static SharedPreferences provide(Context context) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEtagsPreferences(context));
    }
}
