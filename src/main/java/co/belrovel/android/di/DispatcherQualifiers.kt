package co.belrovel.android.di

import javax.inject.Qualifier

/** The CoroutineDispatcher for CPU work (Dispatchers.Default). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

/** The CoroutineDispatcher for blocking I/O (Dispatchers.IO). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
