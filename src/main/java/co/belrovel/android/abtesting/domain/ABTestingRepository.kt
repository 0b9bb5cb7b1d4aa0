/*
 * Supplies A/B test data. The three create methods read a raw variant value from RemoteConfig,
 * resolve it through the matching variation type's findByVariation and wrap the result in an
 * experience object. User experiences are fetched from the "me/experiences" API path through
 * NetworkFileCache, which receives that path, the User service dependence, a list serializer, a
 * cache strategy and a lambda that loads network data. Clearing the cache uses the same path and
 * dependence, so it targets the same entry.
 */
package co.belrovel.android.abtesting.domain

import app.experience.LandingExperience
import app.experience.PaywallExperience
import app.experience.ShortOnboardingExperience
import co.belrovel.android.abtesting.model.LandingVariation
import co.belrovel.android.abtesting.model.OnboardingVariation
import co.belrovel.android.abtesting.model.PaywallVariation
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ExperienceEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import network.ApiService
import kotlinx.serialization.builtins.ListSerializer

class ABTestingRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {
    private val experiencesPath = "me/experiences"

    fun createLandingVariation(): LandingExperience {
        val rawValue = RemoteConfig.welcomeScreenVariant
        val variation = LandingVariation.findByVariation(rawValue)
        return LandingExperience(variation)
    }

    fun createPaywallVariation(): PaywallExperience {
        val rawValue = RemoteConfig.paymentPageVariant
        val variation = PaywallVariation.findByVariation(rawValue)
        return PaywallExperience(variation)
    }

    fun createOnboardingVariation(): ShortOnboardingExperience {
        val rawValue = RemoteConfig.signUpVariant
        val variation = OnboardingVariation.findByVariation(rawValue)
        return ShortOnboardingExperience(variation)
    }

    suspend fun refreshUserExperiences() {
        networkFileCache.clearCacheForPath(experiencesPath, ServiceDependence.User)
    }

    /**
     * A useCache value of true selects CACHE_AND_NETWORK and false selects NETWORK_ONLY, so the
     * handler's default call skips the cache.
     */
    fun getUserExperiences(useCache: Boolean): Flow<List<ExperienceEntity>> = networkFileCache.cacheAndRetrieve(
        path = experiencesPath,
        serviceDependence = ServiceDependence.User,
        serializer = ListSerializer(ExperienceEntity.serializer()),
        cacheStrategy = if (useCache) {
            CacheStrategy.CACHE_AND_NETWORK
        } else {
            CacheStrategy.NETWORK_ONLY
        },
    ) {
        // A failed response and a successful one with a null body both give an empty list, so both
        // reach the cache layer as no experiences rather than as an error.
        api.getExperiences(experiencesPath).run {
            if (isSuccessful) {
                body().orEmpty()
            } else {
                emptyList()
            }
        }
    }
}
