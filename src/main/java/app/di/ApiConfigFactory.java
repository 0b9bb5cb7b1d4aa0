/*
 * Supplies a BaseUrlResolver: get reads a TypedSharedPreferences from its provider and passes it
 * to the static provide, which asks UserPreferencesModule.INSTANCE.provideBaseUrlResolver for the
 * resolver.
 */
package app.di;

import javax.inject.Provider;

import config.BaseUrlResolver;
import co.belrovel.android.preferences.TypedSharedPreferences;

import dagger.internal.Preconditions;

public final class ApiConfigFactory implements Provider<BaseUrlResolver> {
    private final Provider<TypedSharedPreferences> typedSharedPreferencesProvider;

    public ApiConfigFactory(Provider<TypedSharedPreferences> typedSharedPreferencesProvider) {
        this.typedSharedPreferencesProvider = typedSharedPreferencesProvider;
    }

    @Override
    public BaseUrlResolver get() {
        return provide(typedSharedPreferencesProvider.get());
    }

    public static BaseUrlResolver provide(TypedSharedPreferences typedSharedPreferences) {
        // No resolver is kept here, so each get call repeats the module call; a null result throws
        // NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(UserPreferencesModule.INSTANCE.provideBaseUrlResolver(typedSharedPreferences));
    }
}
