package app.di.providers2

import featureflags.FeatureFlags
import featureflags.PreferenceFeatureFlags

object FeatureFlagRepositoryModule {

    /**
     * Returns the given instance unchanged, binding FeatureFlags to PreferenceFeatureFlags.
     */
    fun provideRepository(repositoryImpl: PreferenceFeatureFlags): FeatureFlags = repositoryImpl
}
