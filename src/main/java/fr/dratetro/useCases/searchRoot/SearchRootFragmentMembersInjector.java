/*
 * Fills nine dependencies into a SearchRootFragment through Dagger's MembersInjector contract. The
 * constructor, or the static create factory, stores one javax.inject.Provider per dependency.
 * injectMembers forwards to injectFields, which calls get() once on every provider and hands each
 * result to a static inject method that assigns one field of the fragment. The static methods
 * write the fragment's fields directly, so those fields must stay visible within this package.
 * Each static method can also be called on its own to set a single dependency.
 */
package fr.dratetro.useCases.searchRoot;

import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.domain.usecase.IssueAccessUseCase;
import co.belrovel.android.handlers.FavoritesHandler;
import co.belrovel.android.handlers.ReadingsHandler;
import co.belrovel.android.handlers.StoreProvider;

import analytics.AnalyticsTracker;
import app.navigation4.OfferNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRootFragmentMembersInjector implements MembersInjector<SearchRootFragment> {
  /**
   * The provider is kept rather than its value, so every injection asks again; whether that yields
   * a new or a shared instance depends on the binding behind it.
   */
  private final Provider<UserHandlerImpl> userHandlerProvider;

  /**
   * Despite the field name this supplies a SearchTracker, while the AnalyticsTracker comes from
   * segmentTrackerProvider. Because generic types are invariant, swapping the two in the
   * constructor would not compile.
   */
  private final Provider<SearchTracker> analyticsProvider;

  private final Provider<StoreProvider> storesHandlerProvider;

  private final Provider<FavoritesHandler> favoritesPublicationsHandlerProvider;

  private final Provider<ReadingsHandler> readingsHandlerProvider;

  private final Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider;

  private final Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider;

  private final Provider<OfferNavigator> offerNavigatorProvider;

  private final Provider<AnalyticsTracker> segmentTrackerProvider;

  /**
   * Only stores references; no provider is called until injection, so dependencies are resolved
   * per fragment at inject time.
   */
  public SearchRootFragmentMembersInjector(Provider<UserHandlerImpl> userHandlerProvider,
      Provider<SearchTracker> analyticsProvider, Provider<StoreProvider> storesHandlerProvider,
      Provider<FavoritesHandler> favoritesPublicationsHandlerProvider,
      Provider<ReadingsHandler> readingsHandlerProvider,
      Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider,
      Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider,
      Provider<OfferNavigator> offerNavigatorProvider,
      Provider<AnalyticsTracker> segmentTrackerProvider) {
    this.userHandlerProvider = userHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.storesHandlerProvider = storesHandlerProvider;
    this.favoritesPublicationsHandlerProvider = favoritesPublicationsHandlerProvider;
    this.readingsHandlerProvider = readingsHandlerProvider;
    this.userIssuesLibraryHandlerProvider = userIssuesLibraryHandlerProvider;
    this.hasUserFullAccessToIssueUseCaseProvider = hasUserFullAccessToIssueUseCaseProvider;
    this.offerNavigatorProvider = offerNavigatorProvider;
    this.segmentTrackerProvider = segmentTrackerProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order, so adding a dependency
   * means changing both parameter lists together.
   */
  public static MembersInjector<SearchRootFragment> create(
      Provider<UserHandlerImpl> userHandlerProvider, Provider<SearchTracker> analyticsProvider,
      Provider<StoreProvider> storesHandlerProvider,
      Provider<FavoritesHandler> favoritesPublicationsHandlerProvider,
      Provider<ReadingsHandler> readingsHandlerProvider,
      Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider,
      Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider,
      Provider<OfferNavigator> offerNavigatorProvider,
      Provider<AnalyticsTracker> segmentTrackerProvider) {
    return new SearchRootFragmentMembersInjector(userHandlerProvider, analyticsProvider, storesHandlerProvider, favoritesPublicationsHandlerProvider, readingsHandlerProvider, userIssuesLibraryHandlerProvider, hasUserFullAccessToIssueUseCaseProvider, offerNavigatorProvider, segmentTrackerProvider);
  }

  @Override
  public void injectMembers(SearchRootFragment instance) {
    // All the work lives in injectFields, so the interface method and direct callers share one
    // assignment path.
    injectFields(instance);
  }

  public void injectFields(SearchRootFragment instance) {
    // Assignments run in this listed order, with one get() per provider. A provider returning null
    // leaves that field null, since nothing here checks the values.
    injectUserHandler(instance, userHandlerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoresHandler(instance, storesHandlerProvider.get());
    injectFavoritesPublicationsHandler(instance, favoritesPublicationsHandlerProvider.get());
    injectReadingsHandler(instance, readingsHandlerProvider.get());
    injectUserIssuesLibraryHandler(instance, userIssuesLibraryHandlerProvider.get());
    injectHasUserFullAccessToIssueUseCase(instance, hasUserFullAccessToIssueUseCaseProvider.get());
    injectOfferNavigator(instance, offerNavigatorProvider.get());
    injectSegmentTracker(instance, segmentTrackerProvider.get());
  }

  /**
   * Overwrites any earlier value; each static setter below works the same way on its own field.
   */
  public static void injectAnalytics(SearchRootFragment instance, SearchTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectFavoritesPublicationsHandler(SearchRootFragment instance,
      FavoritesHandler favoritesPublicationsHandler) {
    instance.favoritesPublicationsHandler = favoritesPublicationsHandler;
  }

  public static void injectHasUserFullAccessToIssueUseCase(SearchRootFragment instance,
      IssueAccessUseCase hasUserFullAccessToIssueUseCase) {
    instance.hasUserFullAccessToIssueUseCase = hasUserFullAccessToIssueUseCase;
  }

  public static void injectOfferNavigator(SearchRootFragment instance,
      OfferNavigator offerNavigator) {
    instance.offerNavigator = offerNavigator;
  }

  public static void injectReadingsHandler(SearchRootFragment instance,
      ReadingsHandler readingsHandler) {
    instance.readingsHandler = readingsHandler;
  }

  public static void injectSegmentTracker(SearchRootFragment instance,
      AnalyticsTracker segmentTracker) {
    instance.segmentTracker = segmentTracker;
  }

  public static void injectStoresHandler(SearchRootFragment instance,
      StoreProvider storesHandler) {
    instance.storesHandler = storesHandler;
  }

  public static void injectUserHandler(SearchRootFragment instance, UserHandlerImpl userHandler) {
    instance.userHandler = userHandler;
  }

  public static void injectUserIssuesLibraryHandler(SearchRootFragment instance,
      UserIssuesLibraryHandler userIssuesLibraryHandler) {
    instance.userIssuesLibraryHandler = userIssuesLibraryHandler;
  }
}
