package co.belrovel.android.features.dailydigest

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.application.ActivityInjectorBase
import fr.dratetro.application.AppConfigurator
import fr.dratetro.application.DaggerApplicationComponent2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The application for the daily digest test while LKApplication is not in the build: the app's base
 * application with the app's own Dagger graph, as Hilt_LKApplication builds it. DailyDigestActivity's
 * injection is not in that graph yet (its ReaderNavigator is bound nowhere: left-out-di.txt), so each
 * activity component the graph builds is handed out as the same component that also answers
 * DailyDigestActivityInjector, injecting nothing: the summary the activity opens on reads none of
 * the activity's injected fields, and its view model comes from the graph's view-model map.
 */
class DailyDigestTestApp : AppConfigurator(), GeneratedComponentManager<Any> {
    private val component: Any by lazy {
        wrap(DaggerApplicationComponent2.builder().applicationContextModule(ApplicationContextModule(this)).build())
    }

    override fun generatedComponent(): Any = component

    /** The same object behind every interface of its class, with the builders it hands out wrapped too. */
    private fun wrap(real: Any): Any {
        val interfaces = generateSequence<Class<*>>(real.javaClass) { it.superclass }
            .flatMap { it.interfaces.asSequence() }.toMutableSet()
        if (real is ActivityInjectorBase) interfaces += DailyDigestActivityInjector::class.java
        var proxy: Any? = null
        proxy = Proxy.newProxyInstance(javaClass.classLoader, interfaces.toTypedArray()) { _, method, args ->
            if (method.declaringClass == DailyDigestActivityInjector::class.java) return@newProxyInstance null
            // Some of Hilt's entry points are package-private interfaces.
            method.isAccessible = true
            val result = try {
                method.invoke(real, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
            when {
                result === real -> proxy
                method.name in WRAPPED && result != null -> wrap(result)
                else -> result
            }
        }
        return proxy
    }

    private companion object {
        /** The calls along the way from the application's component to an activity's. */
        val WRAPPED = setOf("retainedComponentBuilder", "activityComponentBuilder", "build")
    }
}
