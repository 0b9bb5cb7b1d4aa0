package di

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry points to the user and stores handlers for code that Hilt does not inject; the singleton
 * component implements both.
 */
object AppEntryPoints {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserHandlerEntryPoint {
        fun userHandler(): UserHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoresHandlerEntryPoint {
        fun storesHandler(): StoresHandlerImpl
    }
}
