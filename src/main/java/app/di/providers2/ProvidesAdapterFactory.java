package app.di.providers2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import featureflags.FeatureFlags;
import featureflags.PreferenceFeatureFlags;

public final class ProvidesAdapterFactory implements Provider {

    public static FeatureFlags provide(PreferenceFeatureFlags preferenceFeatureFlags) {
        // checkNotNullFromProvides throws rather than return null, so callers always get a
        // non-null FeatureFlags.
        return Preconditions.checkNotNullFromProvides(PaywallRepositoryModule.INSTANCE.provideRepository(preferenceFeatureFlags));
    }
}
