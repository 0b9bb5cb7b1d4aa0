/*
 * Sends tracking hits to Segment and keeps Segment's plugin set in step with the current consent
 * state. init and flush both call refreshPlugins. It removes the consent-based plugins added last
 * time and copies the SEGMENT provider switch into analytics.enabled. When that switch is on, it
 * also toggles the Amplitude, AppsFlyer and Braze destination plugins and re-adds the
 * consent-based plugins. Two maps keyed by plugin class track what is attached: eventPlugins for
 * destinations, kept across refreshes, and providerPlugins for the consent-based set, cleared on
 * each refresh. dispatch maps each hit on the IO dispatcher and sends it as a track or screen
 * call.
 */
package co.belrovel.android.analytics.data.repository

import android.app.Application
import app.analytics2.HitBuilder
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType.ADVERTISING
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType.FUNCTIONAL
import co.belrovel.android.analytics.domain.model.AnalyticsConsentType.STATISTICS
import co.belrovel.android.analytics.domain.model.AnalyticsProvider.AMPLITUDE
import co.belrovel.android.analytics.domain.model.AnalyticsProvider.APPSFLYER
import co.belrovel.android.analytics.domain.model.AnalyticsProvider.BRAZE
import co.belrovel.android.analytics.domain.model.AnalyticsProvider.SEGMENT
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.destinations.amplitude.AmplitudeSession
import com.segment.analytics.kotlin.destinations.appsflyer.AppsFlyerDestination
import com.segment.analytics.kotlin.destinations.braze.BrazeDestination
import analytics.event.AnalyticsEventData
import analytics.event.TrackingHit
import analytics.event.TrackingHit.EventHit
import analytics.event.TrackingHit.ScreenHit
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import analytics.plugins.BrazeIdentifyFilter
import analytics.plugins.ConsentCategoryPlugin
import analytics.plugins.TraitsContextPlugin
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import app.analytics3.Repository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SegmentAnalyticsRepositoryImpl @Inject constructor(
    private val application: Application,
    segmentApiKeyProvider: Repository,
    private val consentForAnalyticsRepository: ConsentManager,
    private val hitBuilder: HitBuilder<AnalyticsEventData>,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : HitTracker {
    /**
     * Built at construction with the key from Repository. Lifecycle events are then tracked by the
     * SDK itself, apart from dispatch.
     */
    val analytics = Analytics(segmentApiKeyProvider.apiKey, application.applicationContext) {
        apiHost = "proxy-api.example/v1"
        cdnHost = "cdn-proxy-api.example/v1"
        trackApplicationLifecycleEvents = true
    }

    /**
     * Destination plugins now attached, at most one per class. Entries persist across refreshes
     * and change only in setEventPluginEnabled.
     */
    private val eventPlugins: MutableMap<Class<out Plugin>, Plugin> = mutableMapOf()
    /**
     * Filled only by addPlugins, which refreshPlugins calls with the consent-based list.
     */
    private val providerPlugins: MutableMap<Class<out Plugin>, Plugin> = mutableMapOf()

    private fun addPlugins(plugins: List<Plugin>) {
        plugins.forEach { plugin ->
            val pluginKey = plugin::class.java
            analytics.add(plugin)
            // Recorded so that removeProviderPlugins can detach this plugin on the next refresh.
            providerPlugins[pluginKey] = plugin
        }
    }

    /**
     * Reevaluates configuration and updates segment enabled state.
     */
    private fun refreshPlugins() {
        // Clearing first makes each refresh attach new consent plugins with current flags, so
        // those plugins do not pile up across calls.
        removeProviderPlugins()

        // The switch is written to analytics.enabled before the check, so turning SEGMENT off also
        // turns the SDK off. The early return leaves the destination plugins as they were.
        if (!consentForAnalyticsRepository.isProviderEnabled(SEGMENT).also { isEnabled ->
                analytics.enabled = isEnabled
            }
        ) {
            return
        }

        val context = application.applicationContext

        // New destination instances are built on every refresh. If AMPLITUDE stays enabled across
        // two refreshes, setEventPluginEnabled keeps the first AmplitudeSession and discards the
        // second.
        val providerBased = listOf(
            AmplitudeSession() to consentForAnalyticsRepository.isProviderEnabled(AMPLITUDE),
            AppsFlyerDestination(context) to consentForAnalyticsRepository.isProviderEnabled(APPSFLYER),
            BrazeDestination(context) to consentForAnalyticsRepository.isProviderEnabled(BRAZE),
        )

        val consentBased = listOf(
            BrazeIdentifyFilter(),
            TraitsContextPlugin(),
            ConsentCategoryPlugin(
                isConsentForAdvertising = consentForAnalyticsRepository.isConsentGranted(ADVERTISING),
                isConsentForStatistics = consentForAnalyticsRepository.isConsentGranted(STATISTICS),
                isConsentForFunctional = consentForAnalyticsRepository.isConsentGranted(FUNCTIONAL),
            ),
        )

        providerBased.forEach { (plugin, isEnabled) ->
            setEventPluginEnabled(plugin, isEnabled)
        }

        addPlugins(consentBased)
    }

    private fun removeProviderPlugins() {
        providerPlugins.values.forEach {
            analytics.remove(it)
        }
        providerPlugins.clear()
    }

    private fun launchInBackground(block: suspend CoroutineScope.() -> Unit) {
        // Each call makes a new scope with no parent job, so nothing here cancels the launched
        // work.
        CoroutineScope(dispatcher).launch { block() }
    }

    /**
     * Adds or removes a plugin depending on isConsent flag.
     */
    private fun setEventPluginEnabled(eventPlugin: EventPlugin, isConsent: Boolean) {
        val pluginClass = eventPlugin::class.java

        if (isConsent) {
            // Keyed by class, so enabling a destination that is already attached does nothing.
            if (!eventPlugins.containsKey(pluginClass)) {
                analytics.add(eventPlugin)
                eventPlugins[pluginClass] = eventPlugin
                Logger.instance.log("[Segment SDK] event plugin added: ${pluginClass.simpleName}")
            }
        } else {
            // Disabling a destination that was never attached does nothing.
            eventPlugins[pluginClass]?.also {
                analytics.remove(it)
                eventPlugins.remove(pluginClass)
                Logger.instance.log("[Segment SDK] event plugin removed: ${pluginClass.simpleName}")
            }
        }
    }

    override fun init() {
        refreshPlugins()
    }

    override fun flush() {
        refreshPlugins()
    }

    override fun dispatch(hit: TrackingHit) {
        launchInBackground {
            // Checked again for each hit, so a hit sent while SEGMENT is disabled is dropped
            // before mapping.
            if (!consentForAnalyticsRepository.isProviderEnabled(SEGMENT)) {
                return@launchInBackground
            }

            // Hits that the builder maps to null are skipped.
            val event = hitBuilder.map(hit) ?: return@launchInBackground

            // A hit of any other kind sends nothing.
            when (hit) {
                is EventHit -> {
                    Logger.instance.log("[Segment SDK] event: ${event.eventName} | properties: ${event.propertiesMap}")
                    analytics.track(event.eventName, event.propertiesMap)
                }

                is ScreenHit -> {
                    Logger.instance.log("[Segment SDK] screen: ${event.eventName} | properties: ${event.propertiesMap}")
                    analytics.screen(event.eventName, event.propertiesMap)
                }
            }
        }
    }
}
