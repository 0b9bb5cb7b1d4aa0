package fr.dratetro.useCases.developerTools

import android.app.Application
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy

/**
 * The application for the design-system screen's test while the app's own DI graph is not in the
 * build: the screen injects nothing, so its Hilt components only have to exist. Hilt's retained
 * component entry points are nested in a package-private class, hence the proxies.
 */
class DesignSystemTestApp : Application(), GeneratedComponentManager<Any> {
    private val screenComponent = object : ActivityComponent, GeneratedComponent, ComposeDesignSystemActivityInjector {
        override fun injectComposeDesignSystemActivity(composeDesignSystemActivity: ComposeDesignSystemActivity) = Unit
    }

    private val retainedComponent: Any = proxy(
        ActivityRetainedComponent::class.java, GeneratedComponent::class.java,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java, hilt("ActivityRetainedLifecycleEntryPoint"),
    ) { name, self ->
        when (name) {
            "activityComponentBuilder" -> proxy(ActivityComponentBuilder::class.java) { builderMethod, builder ->
                if (builderMethod == "build") screenComponent else builder
            }
            "getActivityRetainedLifecycle" -> proxy(ActivityRetainedLifecycle::class.java) { _, _ -> null }
            else -> self
        }
    }

    private val appComponent: Any = proxy(GeneratedComponent::class.java, hilt("ActivityRetainedComponentBuilderEntryPoint")) { _, _ ->
        proxy(ActivityRetainedComponentBuilder::class.java) { builderMethod, builder ->
            if (builderMethod == "build") retainedComponent else builder
        }
    }

    override fun generatedComponent(): Any = appComponent

    private fun hilt(entryPoint: String): Class<*> =
        Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$$entryPoint")

    private fun proxy(vararg interfaces: Class<*>, answer: (String, Any) -> Any?): Any =
        Proxy.newProxyInstance(javaClass.classLoader, interfaces) { self, method, _ ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> false
                "toString" -> interfaces.joinToString { it.simpleName }
                else -> answer(method.name, self)
            }
        }
}
