/*
 * Wires domain interfaces to their implementations for the singleton component, and publishes
 * handlers to code that Hilt does not inject. Most provider methods return their argument
 * unchanged as the interface type, so a request for UserHandler resolves to UserHandlerImpl. The
 * entry points are read through EntryPointAccessors, as the CurrentUserProvider getters in
 * AdvertisingModule do for profiles, locales, stores and users. Some entry points expose concrete
 * classes and others expose interfaces.
 */
package app.di.providers

import dagger.Module
import dagger.Provides
import app.analytics.AnalyticsTracker
import analytics3.AnalyticsManager
import app.mapper.ArticleMapper
import app.navigation4.MainNavigator
import app.navigation6.PaymentNavigator
import app.navigation6.AuthNavigator
import app.navigation6.SubscriptionPaywallNavigator
import app.navigation4.OfferNavigator
import app.navigation4.ReaderNavigator
import app.navigation4.UrlNavigator
import app.navigation4.UrlNavigatorImpl
import fr.dratetro.onereader.NewslettersOption
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator
import app.navigation6.DeeplinkHandler
import app.skeleton.SkeletonPageSource
import article.actions.ArticleActionListener
import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.billing.SubscriptionTracker
import co.belrovel.android.blocks.ui.ArticleBottomSheetHandler
import co.belrovel.android.blocks.ui.BlockActionHandler
import co.belrovel.android.domain.handlers.IssueDownloadHandler
import co.belrovel.android.handlers.CategoriesHandler
import co.belrovel.android.handlers.FavoritesFeedPublicationsHandler
import co.belrovel.android.handlers.FavoritesFeedPublicationsHandlerImpl
import fr.dratetro.domain.handler.CategoriesHandlerImpl
import co.belrovel.android.domain.handlers.IssuesStateHandler
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.StoragePreferences
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.LocalesHandlerImpl
import co.belrovel.android.domain.handlers.impl.OptinsHandlerImpl
import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.TopicsHandlerImpl
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.DataContentHandlerImpl
import co.belrovel.android.handlers.DataContentSource
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.IssueUrlHandlerImpl
import co.belrovel.android.handlers.PageSource
import co.belrovel.android.handlers.PasswordHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.handlers.StoresHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import fr.dratetro.domain.handler.HandlerCoordinator
import fr.dratetro.domain.handler.PasswordPreferenceHandler
import fr.dratetro.useCases.articles.ArticleShareIntentBuilder
import fr.dratetro.useCases.common.ShareIssueUseCase
import fr.dratetro.useCases.issueActionView.IssueNavigatorImpl
import navigation2.Navigator
import share.ShareIntentFactory
import share.ShareManager
import fr.dratetro.useCases.issueActionView.IssueActionTypeHandler
import fr.dratetro.useCases.localIssueReadings.IssueLocalReadingDateHandlerImpl
import fr.dratetro.useCases.settings.v2.ManageStorageHandlerImpl
import reader.nav.ArticleOpener
import belvitia.ArticleNavigator

@Module
@InstallIn(SingletonComponent::class)
object HandlerModule {
    @Provides
    fun bindDataContentHandler(dataContentHandlerImpl: DataContentHandlerImpl): DataContentSource = dataContentHandlerImpl
    @Provides
    fun bindNavigator(impl: DeeplinkHandler): MainNavigator = impl
    @Provides
    fun bindPaymentNavigator(impl: PaymentNavigator): SubscriptionTracker = impl
    @Provides
    fun bindAuthenticationNavigator(impl: AuthNavigator): AuthenticationNavigator = impl
    @Provides
    fun bindOfferNavigator(impl: SubscriptionPaywallNavigator): OfferNavigator = impl
    @Provides
    fun bindArticleActionListener(impl: IssueActionTypeHandler): ArticleActionListener = impl
    @Provides
    fun bindTopicsHandler(impl: TopicsHandlerImpl): TopicsHandler = impl
    @Provides
    fun bindFavoritesHandler(impl: FavoritesPublicationsHandlerImpl): FavoritesHandler = impl
    @Provides
    fun bindOptinsHandler(impl: OptinsHandlerImpl): OptInHandler = impl
    @Provides
    fun bindFavoritesFeedPublicationsHandler(impl: FavoritesFeedPublicationsHandlerImpl): FavoritesFeedPublicationsHandler = impl
    @Provides
    fun bindCategoriesHandler(impl: CategoriesHandlerImpl): CategoriesHandler = impl
    @Provides
    fun bindContentHandler(impl: SkeletonPageSource): PageSource = impl
    @Provides
    fun bindHandler(handler: PasswordPreferenceHandler): PasswordHandler = handler
    @Provides
    fun bindSubscriptionProvider(): AnalyticsTracker = AnalyticsManager
    @Provides
    fun bindStoresHandler(impl: StoresHandlerImpl): StoreProvider = impl
    @Provides
    fun bindSelectedStoresHandler(impl: co.belrovel.android.handlers.StoresHandlerImpl): StoresHandler = impl
    @Provides
    fun bindArticlesHandler(impl: FavoritesArticlesHandlerImpl): FavoritesArticlesHandler = impl
    @Provides
    fun bindArticleSaveStateUpdater(impl: fr.dratetro.useCases.articles.ArticleSaveStateUpdaterImpl): co.belrovel.android.handlers.ArticleSaveStateUpdater = impl
    @Provides
    fun bindUserHandler(impl: UserHandlerImpl): UserHandler = impl
    @Provides
    fun bindMigrationHandler(impl: fr.dratetro.BelrovelMigrationHandlerImpl): co.belrovel.android.handlers.MigrationHandler = impl
    @Provides
    fun bindBlocksUiHandler(handler: BlockActionHandler): ArticleBottomSheetHandler = handler
    @Provides
    fun bindIssueLocalReadingDateHandler(impl: IssueLocalReadingDateHandlerImpl): IssueDownloadHandler = impl
    @Provides
    fun bindManageStorageHandler(impl: ManageStorageHandlerImpl): StoragePreferences = impl
    @Provides
    fun bindShareManager(impl: ShareIssueUseCase): ShareManager = impl
    @Provides
    fun bindShareIntentFactory(impl: ArticleShareIntentBuilder): ShareIntentFactory = impl
    @Provides
    fun bindIssueNavigator(impl: IssueNavigatorImpl): Navigator = impl
    @Provides
    fun bindUrlNavigator(impl: UrlNavigatorImpl): UrlNavigator = impl
    /**
     * NewslettersOption opens issues and articles in the readers: it is what ReaderNavigator
     * consumers receive.
     */
    @Provides
    fun bindReaderNavigator(impl: NewslettersOption): ReaderNavigator = impl
    @Provides
    fun bindArticleNavigator(impl: ArticleOpener): ArticleNavigator = impl

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NavigatorEntryPoint {
        val providerService: ArticleMapper
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ArticlesEntryPoint {
        val articlesUseCase: ArticleShareIntentBuilder
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface ProfileEntryPoint {
        val profileHandler: ProfileHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoresEntryPoint {
        /**
         * This is the domain StoresHandlerImpl. AdvertisingModule reads getStore() through it for
         * email, userType and the store locale.
         */
        val storesHandler: StoresHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface LocalesEntryPoint {
        val localesHandler: LocalesHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReadingsEntryPoint {
        /**
         * ReadingsHandler, IssuesStateHandler, UserIssuesLibraryHandler, AppConfigHandler,
         * ABTestingHandler and AuthenticationHandler have no binding in this module, so the
         * component must find each of them elsewhere.
         */
        val readingsHandler: ReadingsHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TrackingEntryPoint {
        val trackingHandler: TrackingHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FavoritesPublicationsEntryPoint {
        /**
         * FavoritesPublicationsHandlerImpl is also the FavoritesHandler binding; this entry point
         * hands out the concrete class.
         */
        val favoritesPublicationsHandler: FavoritesPublicationsHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FavoritesArticlesEntryPoint {
        /**
         * Likewise FavoritesArticlesHandlerImpl, which also backs FavoritesArticlesHandler.
         */
        val favoritesArticlesHandler: FavoritesArticlesHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface IssueLocalReadingDateEntryPoint {
        val issueLocalReadingDateHandler: IssueLocalReadingDateHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface IssuesStateEntryPoint {
        val issuesStateHandler: IssuesStateHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserIssuesLibraryEntryPoint {
        val userIssuesLibraryHandler: UserIssuesLibraryHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HandlerCoordinatorEntryPoint {
        val handlerCoordinator: HandlerCoordinator
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HandlerCoordinatorProviderEntryPoint {
        val handlerProvider: PasswordPreferenceHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserEntryPoint {
        /**
         * Gives UserHandlerImpl by its concrete type, while bindUserHandler gives it as
         * UserHandler. The two are one object only if UserHandlerImpl is scoped.
         */
        val userHandler: UserHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppConfigEntryPoint {
        val appConfigHandler: AppConfigHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ABTestingEntryPoint {
        val abTestingHandler: ABTestingHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface OptinsEntryPoint {
        /**
         * Returns the OptInHandler interface, so callers get OptinsHandlerImpl through
         * bindOptinsHandler.
         */
        val optinsHandler: OptInHandler
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface IssueUrlEntryPoint {
        val issueUrlHandler: IssueUrlHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReaderStateEntryPoint {
        val readerState: ArticleActionListener
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AuthenticationEntryPoint {
        val authenticationHandler: AuthenticationHandler
    }
}
