/*
 * Binds domain handler implementations to the interfaces the app injects, inside Hilt's
 * application-wide component. Most providers return the implementation Hilt constructs, so
 * requesting the interface resolves to that class. Those marked @Singleton share one instance for
 * the application's life. The rest yield a new instance per injection unless the implementation
 * class is scoped itself. Three nested entry points expose a use case, the download manager and
 * the user handler through a ViewModel component rather than constructor injection.
 */
package di.module

import app.analytics3.AnalyticsSettings
import app.analytics4.UserAnalyticsParams
import app.locale.DefaultLocaleProvider
import app.locale.LocaleProvider
import co.belrovel.android.domain.download.DownloadManager
import co.belrovel.android.domain.handlers.IssueStateHandler
import co.belrovel.android.domain.handlers.IssuesHandler
import co.belrovel.android.domain.handlers.MediaPageHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserAccountHandler
import co.belrovel.android.domain.handlers.UserSessionSource
import co.belrovel.android.domain.handlers.impl.AccountPasswordHandlerImpl
import co.belrovel.android.domain.handlers.impl.IssueHandlerImpl
import co.belrovel.android.domain.handlers.impl.IssuesHandlerImpl
import co.belrovel.android.domain.handlers.impl.LegalInfoHandlerImpl
import co.belrovel.android.domain.handlers.impl.LocalesHandlerImpl
import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object DomainModule {

    @Provides
    @Singleton
    fun provideLocalesHandler(handler: LocalesHandlerImpl): LocaleHandler = handler

    @Provides
    fun provideProfileHandler(handler: ProfileHandlerImpl): ProfileHandler = handler

    @Provides
    @Singleton
    fun provideDownloadManager(): DownloadManager = DownloadManager()

    @Provides
    fun provideTrackingHandler(handler: TrackingHandlerImpl): TrackingHandler = handler


    @Provides
    fun provideIssuesHandler(handler: IssuesHandlerImpl): IssuesHandler = handler

    @Provides
    fun provideIssueHandler(handler: IssueHandlerImpl): IssueStateHandler = handler

    @Provides
    fun provideMediaPageHandler(handler: MediaPageHandlerImpl): MediaPageHandler = handler

    @Provides
    @Singleton
    fun provideCoreHandler(handler: LegalInfoHandlerImpl): UserSessionSource = handler

    @Provides
    fun provideAccountPasswordHandler(handler: AccountPasswordHandlerImpl): UserAccountHandler = handler

    @Provides
    fun provideTokenProvider(provider: UserAnalyticsParams): AnalyticsSettings = provider

    @Provides
    fun provideLocaleProvider(provider: DefaultLocaleProvider): LocaleProvider = provider

    /**
     * Read with Hilt's EntryPoints on a ViewModel-scoped component; it sees this module's
     * singleton bindings because that component descends from SingletonComponent.
     */
    @EntryPoint
    @InstallIn(ViewModelComponent::class)
    interface UseCaseProvider {
        fun getUseCase(): IssueAccessUseCase
    }

    @EntryPoint
    @InstallIn(ViewModelComponent::class)
    interface DownloadManagerProvider {
        fun getDownloadManager(): DownloadManager
    }

    @EntryPoint
    @InstallIn(ViewModelComponent::class)
    interface UserHandlerProvider {
        /**
         * Returns the concrete UserHandlerImpl, because this module binds no interface to it.
         */
        fun getUserHandler(): UserHandlerImpl
    }

    @Provides
    fun provideGsonBuilder(): GsonBuilder = GsonBuilder()

}
