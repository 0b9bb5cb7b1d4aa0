package co.belrovel.android.developertools.ui.apicurls

import android.app.Application
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.useCases.developerTools.ComposeDesignSystemActivityInjector
import java.lang.reflect.Proxy

/**
 * The application for the developer tools' screen tests while the app's own DI graph is not in the
 * build: the request list and the design-system screen inject nothing, so their Hilt components only
 * have to exist.
 */
class DeveloperToolsTestApp : Application(), GeneratedComponentManager<Any> {
    private val screenComponent: Any = proxy(
        ActivityComponent::class.java, GeneratedComponent::class.java, ApiHostSettingsActivityInjector::class.java,
        ComposeDesignSystemActivityInjector::class.java,
    ) { _, _ -> null }

    private val retainedComponent: Any = proxy(
        ActivityRetainedComponent::class.java, GeneratedComponent::class.java,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java, hilt("ActivityRetainedLifecycleEntryPoint"),
    ) { name, self ->
        when (name) {
            "activityComponentBuilder" -> proxy(ActivityComponentBuilder::class.java) { method, builder ->
                if (method == "build") screenComponent else builder
            }
            "getActivityRetainedLifecycle" -> proxy(ActivityRetainedLifecycle::class.java) { _, _ -> null }
            else -> self
        }
    }

    private val appComponent: Any = proxy(GeneratedComponent::class.java, hilt("ActivityRetainedComponentBuilderEntryPoint")) { _, _ ->
        proxy(ActivityRetainedComponentBuilder::class.java) { method, builder ->
            if (method == "build") retainedComponent else builder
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
