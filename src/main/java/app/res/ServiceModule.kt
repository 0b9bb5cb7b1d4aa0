/*
 * Hilt module in the singleton component that binds PartnerProvider to one DefaultPartnerProvider
 * instance shared across the app.
 */
package app.res

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import partner.PartnerProvider
import provider.DefaultPartnerProvider

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    @Provides
    @Singleton
    fun provideService(): PartnerProvider {
        return DefaultPartnerProvider()
    }
}
