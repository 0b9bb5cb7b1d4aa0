package fr.dratetro.start

import android.app.Application
import android.content.Context
import app.analytics3.ServerEventStore
import dagger.hilt.internal.GeneratedComponentManager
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
