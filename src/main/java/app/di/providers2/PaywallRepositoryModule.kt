/*
 * Binds the FeatureFlags interface to PreferenceFeatureFlags in Hilt's singleton component.
 */
package app.di.providers2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import featureflags.FeatureFlags
import featureflags.PreferenceFeatureFlags

@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagRepositoryModule {

    /**
     * Returns the argument as is; no scope annotation is added here.
     */
    @Provides
    fun provideRepository(repositoryImpl: PreferenceFeatureFlags): FeatureFlags = repositoryImpl
}
