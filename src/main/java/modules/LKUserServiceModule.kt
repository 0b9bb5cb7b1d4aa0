package modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl

/**
 * Entry points to the app's user and stores handlers for code that Hilt does not inject; the
 * singleton component implements both. userHandler() and storesHandler() return what the sibling
 * entry points (di.AppEntryPoints, entrypoints.AppEvents) return under the same names, as the
 * component implements each getter once.
 */
object LKUserServiceModule {

    /** Callers ask for it as userHandler() or create(): the same singleton. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserHandlerFactory {
        fun userHandler(): UserHandlerImpl

        fun create(): UserHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoresHandlerFactory {
        fun storesHandler(): StoresHandlerImpl
    }
}
