package modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import fr.dratetro.domain.handler.StoresHandler
import fr.dratetro.domain.handler.UserHandler

/**
 * Entry points to the app's user and stores handlers (fr.dratetro.domain.handler) for code that
 * Hilt does not inject; the singleton component implements both.
 */
object LKUserServiceModule {

    /** Callers ask for it as userHandler() or create(): the same singleton. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserHandlerFactory {
        fun userHandler(): UserHandler

        fun create(): UserHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoresHandlerFactory {
        fun storesHandler(): StoresHandler
    }
}
