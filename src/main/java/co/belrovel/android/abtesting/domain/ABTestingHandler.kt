/*
 * Keeps A/B test state in memory for the app's lifetime: a map of user experiences keyed by
 * target, plus landing, onboarding and paywall experiences. Each is exposed as a read-only
 * StateFlow backed by a private MutableStateFlow. The three variation flows start from
 * default-constructed experiences and change only when the matching refresh method stores one
 * freshly built by the repository. User experiences come from the repository's flow, are converted
 * to Experience and indexed by target. Clearing empties the repository cache before resetting the
 * in-memory map.
 */
package co.belrovel.android.abtesting.domain

import app.experience.LandingExperience
import app.experience.PaywallExperience
import app.experience.ShortOnboardingExperience
import co.belrovel.android.models.Experience
import entitymapper.toExperience
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import logging.Logger

@Singleton
class ABTestingHandler @Inject constructor(
    private val repository: ABTestingRepository,
) {
    private val mutableUserExperiences = MutableStateFlow<Map<String, Experience>>(mapOf())
    val userExperiences: StateFlow<Map<String, Experience>> = mutableUserExperiences

    /*
     App experiences stay in memory for the entire app lifecycle.
     - each StateFlow keeps an initial value in order to provide experiences before
      the variations are refreshed.
     */

    private val mutableLandingVariation = MutableStateFlow(LandingExperience())
    val landingVariation: StateFlow<LandingExperience> = mutableLandingVariation

    private val _onboardingVariation = MutableStateFlow(ShortOnboardingExperience())
    val onboardingVariation: StateFlow<ShortOnboardingExperience> = _onboardingVariation

    private val mutablePaywallVariation = MutableStateFlow(PaywallExperience())
    val paywallVariation: StateFlow<PaywallExperience> = mutablePaywallVariation

    // Clears the cached user experiences, then resets the ones held in memory
    suspend fun clearUserExperiences() {
        repository.refreshUserExperiences()
        mutableUserExperiences.value = mapOf()
    }

    /**
     * update ignores the current value and stores whatever the repository builds from the current
     * remote config.
     */
    fun refreshLandingVariation() = mutableLandingVariation.update {
        repository.createLandingVariation()
    }

    fun refreshPaywallVariation() = mutablePaywallVariation.update {
        repository.createPaywallVariation()
    }

    fun refreshOnboardingVariation() = _onboardingVariation.update {
        repository.createOnboardingVariation()
    }

    /**
     * Suspends until the repository flow completes, and each emission replaces the whole map. With
     * caching on, a cached list may arrive before the network list. An upstream error is logged
     * and ends the flow without emitting, so the previous map stays. If two experiences share a
     * target, associateBy keeps the last one.
     */
    suspend fun getUserExperiences(useCache: Boolean = false) {
        repository.getUserExperiences(useCache)
            .catch { Logger.e(it) }
            .map { experiences -> experiences.map { entity -> entity.toExperience() } }
            .map { experiences -> experiences.associateBy { it.target } }
            .collect { userExperiences -> mutableUserExperiences.emit(userExperiences) }
    }
}
