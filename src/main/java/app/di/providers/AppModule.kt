/*
 * Provides app-wide Android services and an AppSettings object built from resources and
 * AppConfigurator. Entry points expose the Application and ArticleMapper to code outside
 * injection. The settings object reads resources when it is constructed, so AppConfigurator's
 * instance must be ready before AppSettings is first injected.
 */
package app.di.providers

import dagger.Module
import dagger.Provides
import android.app.Application
import android.content.Context
import app.mapper.ArticleMapper
import co.belrovel.android.AppSettings
import co.belrovel.android.EmptyMarker
import co.belrovel.android.Marker
import co.belrovel.android.common.connectivity.ConnectivityObserver
import co.belrovel.android.common.connectivity.NetworkConnectivityObserver
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppContextEntryPoint {
        val context: Application
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppServicesEntryPoint {
        val providerService: ArticleMapper
    }

    @Provides
    fun provideEnvironment(): Marker = EmptyMarker

    /** A collection's colour when it has no category colour (CollectionCardsHandler, the collections reader). */
    @Provides
    fun provideCollectionFallbackColor(@ApplicationContext context: Context): Int =
        androidx.core.content.ContextCompat.getColor(context, R.color.collection_fallback_color)

    @Provides
    fun provideAppConfig(): AppSettings = AppConfigImpl()

    @Provides
    fun provideReviewManager(@ApplicationContext context: Context): ReviewManager =
        ReviewManagerFactory.create(context)

    @Provides
    fun provideConnectivityObserver(@ApplicationContext context: Context): ConnectivityObserver =
        NetworkConnectivityObserver(context)

    private class AppConfigImpl : AppSettings {
        private val _appName = AppConfigurator.instance.resources.getString(R.string.app_name)

        override val timeout: Int = 1684

        // locale holds the app_name string and version holds the host_base string, each read once
        // per instance. name is a fixed literal that no build setting changes.
        override val locale: String = _appName

        override val name: String = "12.10.1"

        override val version: String = AppConfigurator.instance.resources.getString(R.string.host_base)

        override val isEnabled: Boolean =  AppConfigurator.isDebugBuild

        override val dispatcher: CoroutineScope
            get() = AppConfigurator.instance.applicationScope
    }
}
