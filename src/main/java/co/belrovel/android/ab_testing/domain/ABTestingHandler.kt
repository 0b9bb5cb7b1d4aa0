/*
 * Keeps the user's A/B test experiences in memory as a state flow keyed by target. The map is
 * filled by collecting the repository's flow, and it is emptied after the repository's cache is
 * cleared.
 */
package co.belrovel.android.ab_testing.domain

import co.belrovel.android.models.Experience
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import logging.Logger
import entitymapper.toExperience
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ABTestingHandler @Inject constructor(
    private val abTestingRepository: ABTestingRepository
) {

    /**
     * Starts empty, so observers see no experiences until the first fetch emits.
     */
    private val mutableExperiences = MutableStateFlow<Map<String, Experience>>(emptyMap())

    val experiences: StateFlow<Map<String, Experience>> = mutableExperiences

    suspend fun clearUserExperiences() {
        // The cached response is cleared before the in-memory map is reset.
        abTestingRepository.refreshExperiences()
        mutableExperiences.value = emptyMap()
    }

    suspend fun getUserExperiences(forceRefresh: Boolean = false) {
        // Errors from the repository flow are logged and end the collection, leaving the last
        // emitted map in place. If experiences share a target, the later one wins: [a, b] both
        // with target X keep only b.
        abTestingRepository.getUserExperiences(forceRefresh)
            .catch { Logger.e(it) }
            .map { entities -> entities.map { it.toExperience() } }
            .map { it.associate { it.target to it } }
            .collect { experiences ->
                mutableExperiences.emit(experiences)
            }
    }
}
