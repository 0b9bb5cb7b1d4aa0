package fr.dratetro.start

import android.app.Application
import android.content.Context
import app.analytics3.ServerEventStore
import dagger.hilt.internal.GeneratedComponentManager
import co.belrovel.android.analytics.data.repository.SegmentAnalyticsRepositoryImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.runBlocking

/**
 * An ended test's application sends no more server-side events, as an ended process sends none: its tracker's timer
 * (ServerSideAnalyticsRepositoryImpl.init) keeps running in the JVM and would post the events it still holds during a
 * later test, and the request headers of that post read AppConfigurator.getInstance(), by then the later test's
 * application, whose handlers and network singletons were built at that moment, before its test had pointed the host
 * setting at its stand-in server. Its sst flag is turned off (no event is stored any more) and the events it holds are
 * taken from its store, both through its own graph (the preferences PreferenceFeatureFlags reads, the store the timer
 * loads, a singleton its graph holds but hands out to no entry point).
 */
fun stopServerSideEvents(app: Application) {
    if (app !is GeneratedComponentManager<*>) return
    app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit().putBoolean("pref_key_sst", false).commit()
    val graph = app.generatedComponent()
    val provider = graph.javaClass.getDeclaredField("providesServerSideEventsStorageRepositoryProvider").apply { isAccessible = true }
    val store = (provider.get(graph) as javax.inject.Provider<*>).get() as ServerEventStore
    runBlocking { store.loadEvents().takeIf { it.isNotEmpty() }?.let { store.markEventsSent(it) } }
}

/**
 * An ended test's application sends no more analytics to Segment, as an ended process sends none. Its work goes on in
 * the JVM and still hands hits to its Segment tracker, which maps each on a background coroutine; the user parameters
 * of that mapping (UserAnalyticsParams, through AdvertisingModule's CurrentUserProvider) read the handlers of
 * AppConfigurator.getInstance(), by then the next test's application: its graph was then built (its user handler, app
 * config handler and Retrofit clients, on the host setting of that moment) before that test's StandInBackend had
 * pointed the host setting at its stand-in server. That test's splash then stopped on its server-error alert, with no
 * app config and no store selected (DiscoveryTabsTest's catalogue read the default store, France). The tracker, once
 * its graph made it, now runs none of the hits it is handed.
 */
fun stopSegmentDispatch(app: Application) {
    if (app !is GeneratedComponentManager<*>) return
    val graph = app.generatedComponent()
    val provider = graph.javaClass.getDeclaredField("segmentAnalyticsRepositoryImplProvider").apply { isAccessible = true }.get(graph) ?: return
    val tracker = provider.javaClass.getDeclaredField("instance").apply { isAccessible = true }.get(provider) as? SegmentAnalyticsRepositoryImpl ?: return
    SegmentAnalyticsRepositoryImpl::class.java.getDeclaredField("dispatcher").apply { isAccessible = true }.set(tracker, EndedDispatcher)
}

/** Runs nothing: what an ended application launches on it never starts. */
private object EndedDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {}
}
