package app.res

import javax.inject.Singleton
import partner.PartnerProvider
import provider.DefaultPartnerProvider

object ServiceModule {
    @Singleton
    fun provideService(): PartnerProvider {
        // Each call builds a new DefaultPartnerProvider; this function keeps no instance itself.
        return DefaultPartnerProvider()
    }
}
