/*
 * Supplies FeatureFlags for dependency injection by adapting a PreferenceFeatureFlags. Every get()
 * fetches a fresh one from the wrapped provider and passes it through the static provide method,
 * which callers can also use directly.
 */
package app.di.providers2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import featureflags.FeatureFlags;
import featureflags.PreferenceFeatureFlags;

public final class ProvidesAdapterFactory implements Provider<FeatureFlags> {
    private final Provider<PreferenceFeatureFlags> preferenceFeatureFlagsProvider;

    public ProvidesAdapterFactory(Provider<PreferenceFeatureFlags> preferenceFeatureFlagsProvider) {
        this.preferenceFeatureFlagsProvider = preferenceFeatureFlagsProvider;
    }

    @Override
    public FeatureFlags get() {
        return provide(preferenceFeatureFlagsProvider.get());
    }



    public static FeatureFlags provide(PreferenceFeatureFlags preferenceFeatureFlags) {
        // Fails with a NullPointerException instead of returning null if the module yields no
        // repository.
        return Preconditions.checkNotNullFromProvides(FeatureFlagRepositoryModule.INSTANCE.provideRepository(preferenceFeatureFlags));
    }
}
