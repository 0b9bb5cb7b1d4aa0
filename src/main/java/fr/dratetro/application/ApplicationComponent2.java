/*
 * Declares the application-wide Dagger component, scoped @Singleton, which builds its graph from
 * the listed modules and hands objects out through entry-point getters. Code outside the graph,
 * such as CachePathManager, calls EntryPointAccessors.fromApplication with one of the implemented
 * interfaces and receives objects through the matching abstract method, which Dagger implements.
 * The two nested modules register an activity-retained subcomponent and a service subcomponent and
 * bind their builders, so child components created from here can use every binding of this graph.
 * inject(LKApplication) fills the application's own injected members.
 */
package fr.dratetro.application;

import android.app.Application;

import co.belrovel.android.abtesting.domain.ABTestingHandler;
import co.belrovel.android.analytics.di.AnalyticsModule;
import co.belrovel.android.authentication.domain.AuthenticationHandler;
import co.belrovel.android.domain.download.DownloadManager;
import co.belrovel.android.domain.handlers.IssuesStateHandler;
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl;
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl;
import co.belrovel.android.domain.handlers.impl.LocalesHandlerImpl;
import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl;
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.features.appwidget.articles.ArticlesAppWidgetHandler;
import co.belrovel.android.handlers.AppConfigHandler;
import co.belrovel.android.handlers.ArticlesHandler;
import co.belrovel.android.handlers.IssueUrlHandlerImpl;
import co.belrovel.android.handlers.ReadingsHandler;
import co.belrovel.android.networking.repository.AuthenticationRepository;
import co.belrovel.android.permissions.NotificationPermissionChecker;

import com.segment.analytics.kotlin.core.Analytics;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import fr.dratetro.domain.handler.HandlerCoordinator;
import fr.dratetro.useCases.localIssueReadings.IssueLocalReadingDateHandlerImpl;

import java.util.Set;

import dagger.Binds;
import dagger.Component;
import dagger.Module;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
@Component(modules = {
        dagger.hilt.android.internal.modules.ApplicationContextModule.class,
        ApplicationComponent2.ActivityRetainedCBuilderModule.class,
        ApplicationComponent2.ServiceCBuilderModule.class,
        dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        AnalyticsModule.class,
        app.di.ApiServiceModule.class,
        app.di.NetworkModule.class,
        app.di.RetrofitModule.class,
        app.di.UserPreferencesModule.class,
        app.di.player.PlayerCacheModule.class,
        app.di.providers.AdvertisingModule.class,
        app.di.providers.AnalyticsTrackersModule.class,
        app.di.providers.AppModule.class,
        app.di.providers.HandlerModule.class,
        app.di.providers.IssueDownloadModule.class,
        app.pages.PagesModule.class,
        app.di.repository.RepositoryModule.class,
        app.di.repository.NetworkRepositoryModule.class,
        app.di.providers2.FeatureFlagRepositoryModule.class,
        app.res.ServiceModule.class,
        co.belrovel.android.di.DataStoreModule.class,
        co.belrovel.android.di.DispatcherModule.class,
        co.belrovel.android.di.PreferencesModule.class,
        co.belrovel.android.di.SecurityModule.class,
        di.module.DomainModule.class
})
public abstract class ApplicationComponent2 implements AnalyticsModule.AnalyticsEntryPoint, co.belrovel.android.di.SecurityModule.SecurityManagerProvider, co.belrovel.android.di.PreferencesModule.PreferencesEntryPoint, di.module.DomainModule.DownloadManagerProvider, di.module.DomainModule.UseCaseProvider, di.module.DomainModule.UserHandlerProvider, app.widget.ArticlesWidgetHost, app.articles.ArticlesHandlerProvider, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.components.SingletonComponent, LKApplicationInjector, AnalyticsProperty, app.di.providers.AnalyticsTrackersModule.AnalyticsEntryPoint, app.di.providers.AppModule.AppContextEntryPoint, app.di.providers.AppModule.AppServicesEntryPoint, app.di.providers.NotificationPermissionEntryPoint, app.di.providers.HandlerModule.ABTestingEntryPoint, app.di.providers.HandlerModule.AppConfigEntryPoint, app.di.providers.HandlerModule.NavigatorEntryPoint, app.di.providers.HandlerModule.ArticlesEntryPoint, app.di.providers.HandlerModule.AuthenticationEntryPoint, app.di.providers.HandlerModule.FavoritesPublicationsEntryPoint, app.di.providers.HandlerModule.FavoritesArticlesEntryPoint, app.di.providers.HandlerModule.HandlerCoordinatorEntryPoint, app.di.providers.HandlerModule.ReaderStateEntryPoint, app.di.providers.HandlerModule.IssueUrlEntryPoint, app.di.providers.HandlerModule.IssuesStateEntryPoint, app.di.providers.HandlerModule.IssueLocalReadingDateEntryPoint, app.di.providers.HandlerModule.LocalesEntryPoint, app.di.providers.HandlerModule.OptinsEntryPoint, app.di.providers.HandlerModule.ProfileEntryPoint, app.di.providers.HandlerModule.HandlerCoordinatorProviderEntryPoint, app.di.providers.HandlerModule.ReadingsEntryPoint, app.di.providers.HandlerModule.StoresEntryPoint, app.di.providers.HandlerModule.TrackingEntryPoint, app.di.providers.HandlerModule.UserEntryPoint, app.di.providers.HandlerModule.UserIssuesLibraryEntryPoint, app.di.providers.AdvertisingModule.AdvertisingEntryPoint, entrypoints.AppEvents.UserHandlerComponent, entrypoints.AppEvents.UserProfileComponent, entrypoints.AppEvents.ProfileHandlerComponent, entrypoints.AppEvents.StoresHandlerComponent, entrypoints.AppEvents.Entry, entrypoints.AppEvents.FavoriteArticleComponent, di.AppEntryPoints.UserHandlerEntryPoint, di.AppEntryPoints.StoresHandlerEntryPoint, articlefeed.CountryFeedManager.Dependencies, articlessearch.ArticlesSearchManager.Dependencies, modules.LKUserServiceModule.UserHandlerFactory, modules.LKUserServiceModule.StoresHandlerFactory,
        core.ReceiverComponent {
    // Each getter overrides a method of one of the implemented entry-point interfaces, and
    // @NotNull tells Kotlin callers that the result is non-null. Repeated calls return the same
    // object only when the binding is scoped to this component; an unscoped binding yields a new
    // instance per call.
    @Override
    @NotNull
    public abstract HandlerCoordinator getHandlerCoordinator();

    @Override
    @NotNull
    public abstract FavoritesPublicationsHandlerImpl getFavoritesPublicationsHandler();

    @Override
    @NotNull
    public abstract AppConfigHandler getAppConfigHandler();

    @Override
    @NotNull
    public abstract NotificationPermissionChecker getNotificationPermissionChecker();

    @Override
    @NotNull
    public abstract DownloadManager getDownloadManager();

    // Satisfied by the @Binds in ActivityRetainedCBuilderModule, which exposes
    // ActivityRetainedComponentBase.Builder under this Hilt builder type; each call gives a fresh
    // builder for a new child component.
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    @NotNull
    public abstract fr.dratetro.useCases.articles.ArticlesUseCase getArticlesUseCase();

    // Carries no @Override, unlike most getters here; Dagger still implements it the same way, as
    // a provision method that takes no arguments.
    @NotNull
    public abstract AuthenticationRepository getAuthenticationRepository();

    @NotNull
    public abstract co.belrovel.android.preferences.PreferencesProvider getPreferencesProvider();

    // CachePathManager reaches this through DomainModule.UserHandlerProvider to read the current
    // partner's name for group cache folders, and it relies on getting the concrete
    // UserHandlerImpl type.
    @Override
    @NotNull
    public abstract UserHandlerImpl getUserHandler();

    @Override
    @NotNull
    public abstract navigation2.Navigator getNavigator();

    @Override
    @NotNull
    public abstract StoresHandlerImpl getStoresHandler();

    // Satisfied by ServiceCBuilderModule's @Binds of ServiceInjector.Builder, so AudioService and
    // AudioDownloadService, injected by ServiceInjector, draw on this component's bindings.
    @Override
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();

    @Override
    @NotNull
    public abstract co.belrovel.android.security.SecurityManager getSecurityManager();

    @Override
    @NotNull
    public abstract fr.dratetro.domain.handler.ReaderStateHandler getReaderStateHandler();

    @Override
    @NotNull
    public abstract ArticlesHandler getArticlesHandler();

    @Override
    @NotNull
    public abstract Analytics getAnalytics();

    // Returns the Application itself; Hilt's ApplicationContextModule, first in the module list,
    // is the source of that binding.
    @Override
    @NotNull
    public abstract Application getContext();

    @Override
    @NotNull
    public abstract ArticlesAppWidgetHandler getHandler();

    @Override
    @NotNull
    public abstract TrackingHandlerImpl getTrackingHandler();

    @Override
    @NotNull
    public abstract IssuesStateHandler getIssuesStateHandler();

    @Override
    @NotNull
    public abstract IssueLocalReadingDateHandlerImpl getIssueLocalReadingDateHandler();

    @Override
    @NotNull
    public abstract FavoritesArticlesHandlerImpl getFavoritesArticlesHandler();

    @Override
    @NotNull
    public abstract AuthenticationHandler getAuthenticationHandler();

    @Override
    @NotNull
    public abstract LocalesHandlerImpl getLocalesHandler();

    @Override
    @NotNull
    public abstract ProfileHandlerImpl getProfileHandler();

    @Override
    @NotNull
    public abstract ABTestingHandler getABTestingHandler();

    @Override
    @NotNull
    public abstract co.belrovel.android.preferences.PreferencesManager getPreferencesManager();

    // Returns the multibound set of Booleans held under the DisableFragmentGetContextFix
    // qualifier. The qualifier must stay on this method, otherwise Dagger looks for an unqualified
    // Set<Boolean> binding instead.
    @Override
    @dagger.hilt.android.flags.FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    @Override
    @NotNull
    public abstract co.belrovel.android.domain.handlers.OptinsHandler getOptinsHandler();

    @Override
    @NotNull
    public abstract IssueUrlHandlerImpl getIssueUrlHandler();

    @Override
    @NotNull
    public abstract co.belrovel.android.preferences.PreferencesStore getPreferencesStore();

    @Override
    @NotNull
    public abstract tracker.AnalyticsTracker getAnalyticsTracker();

    @Override
    @NotNull
    public abstract ads.AdvertisingManager getAdvertisingManager();

    @Override
    @NotNull
    public abstract co.belrovel.android.domain.usecase.DomainUseCase getDomainUseCase();

    // Members injection for the application object: Dagger sets its @Inject fields and methods
    // from this graph. Those fields stay unset until this runs, so it must happen before the
    // application reads them.
    @Override
    public abstract void inject(LKApplication application);

    @Override
    @NotNull
    public abstract ReadingsHandler getReadingsHandler();

    @Override
    @NotNull
    public abstract UserIssuesLibraryHandler getUserIssuesLibraryHandler();

    // Declares ActivityRetainedComponentBase as a child of this component; listing it under
    // subcomponents lets Dagger build it with access to every binding here.
    @Module(subcomponents = ActivityRetainedComponentBase.class)
    public interface ActivityRetainedCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(ActivityRetainedComponentBase.Builder builder);
    }

    // Same arrangement for ServiceInjector, the child component that injects the audio services.
    @Module(subcomponents = ServiceInjector.class)
    public interface ServiceCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceInjector.Builder builder);
    }
}
