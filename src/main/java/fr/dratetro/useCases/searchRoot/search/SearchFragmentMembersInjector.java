/*
 * Fills seven fields of an LKSearchFragment, each from its own Provider passed to the constructor
 * or to create. injectMembers calls one static setter per field, and each setter can also be
 * called on its own to set a single field. Fields are assigned directly, so they must be visible
 * from this package and must not be final.
 */
package fr.dratetro.useCases.searchRoot.search;

import app.blockaction.BlockActionHandler;
import app.navigation4.OfferNavigator;
import co.belrovel.android.domain.handlers.TrackingHandler;
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.domain.usecase.IssueAccessUseCase;

import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements dagger.MembersInjector<LKSearchFragment> {
  /**
   * Providers are stored as given and read only when injectMembers runs, so none of them is called
   * while the injector is built.
   */
  private final Provider<UserHandlerImpl> userHandlerProvider;

  private final Provider<BlockActionHandler> blocksNavigatorProvider;

  private final Provider<SearchAnalyticsTracker> analyticsProvider;

  private final Provider<TrackingHandler> trackingHandlerProvider;

  private final Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider;

  private final Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider;

  private final Provider<OfferNavigator> offerNavigatorProvider;

  public SearchFragmentMembersInjector(Provider<UserHandlerImpl> userHandlerProvider,
      Provider<BlockActionHandler> blocksNavigatorProvider,
      Provider<SearchAnalyticsTracker> analyticsProvider,
      Provider<TrackingHandler> trackingHandlerProvider,
      Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider,
      Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider,
      Provider<OfferNavigator> offerNavigatorProvider) {
    this.userHandlerProvider = userHandlerProvider;
    this.blocksNavigatorProvider = blocksNavigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackingHandlerProvider = trackingHandlerProvider;
    this.userIssuesLibraryHandlerProvider = userIssuesLibraryHandlerProvider;
    this.hasUserFullAccessToIssueUseCaseProvider = hasUserFullAccessToIssueUseCaseProvider;
    this.offerNavigatorProvider = offerNavigatorProvider;
  }

  /**
   * Static entry point that takes the same seven providers in the same order as the constructor.
   */
  public static dagger.MembersInjector<LKSearchFragment> create(Provider<UserHandlerImpl> userHandlerProvider,
      Provider<BlockActionHandler> blocksNavigatorProvider,
      Provider<SearchAnalyticsTracker> analyticsProvider,
      Provider<TrackingHandler> trackingHandlerProvider,
      Provider<UserIssuesLibraryHandler> userIssuesLibraryHandlerProvider,
      Provider<IssueAccessUseCase> hasUserFullAccessToIssueUseCaseProvider,
      Provider<OfferNavigator> offerNavigatorProvider) {
    return new SearchFragmentMembersInjector(userHandlerProvider, blocksNavigatorProvider, analyticsProvider, trackingHandlerProvider, userIssuesLibraryHandlerProvider, hasUserFullAccessToIssueUseCaseProvider, offerNavigatorProvider);
  }

  /**
   * Each provider's get is called once per injection, in the order listed, and each result is
   * written straight to its fragment field. A provider that throws leaves the fields after it
   * unset.
   */
  public void injectMembers(LKSearchFragment instance) {
    injectUserHandler(instance, userHandlerProvider.get());
    injectBlocksNavigator(instance, blocksNavigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectTrackingHandler(instance, trackingHandlerProvider.get());
    injectUserIssuesLibraryHandler(instance, userIssuesLibraryHandlerProvider.get());
    injectHasUserFullAccessToIssueUseCase(instance, hasUserFullAccessToIssueUseCaseProvider.get());
    injectOfferNavigator(instance, offerNavigatorProvider.get());
  }

  /**
   * Takes any Object so callers without the type can inject; anything other than an
   * LKSearchFragment throws ClassCastException at the cast.
   */
  public void injectInstance(Object instance) {
    injectMembers((LKSearchFragment) instance);
  }

  /**
   * Assigns the user handler without touching other fields; a null value is stored as it is.
   */
  public static void injectUserHandler(LKSearchFragment instance, UserHandlerImpl userHandler) {
    instance.userHandler = userHandler;
  }

  public static void injectBlocksNavigator(LKSearchFragment instance,
      BlockActionHandler blocksNavigator) {
    instance.blocksNavigator = blocksNavigator;
  }

  /**
   * Each call overwrites whatever the analytics field held before.
   */
  public static void injectAnalytics(LKSearchFragment instance,
      SearchAnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectTrackingHandler(LKSearchFragment instance,
      TrackingHandler trackingHandler) {
    instance.trackingHandler = trackingHandler;
  }

  public static void injectUserIssuesLibraryHandler(LKSearchFragment instance,
      UserIssuesLibraryHandler userIssuesLibraryHandler) {
    instance.userIssuesLibraryHandler = userIssuesLibraryHandler;
  }

  public static void injectHasUserFullAccessToIssueUseCase(LKSearchFragment instance,
      IssueAccessUseCase hasUserFullAccessToIssueUseCase) {
    instance.hasUserFullAccessToIssueUseCase = hasUserFullAccessToIssueUseCase;
  }

  /**
   * Last of the seven setters; injectMembers calls it after every other field has been set.
   */
  public static void injectOfferNavigator(LKSearchFragment instance, OfferNavigator offerNavigator) {
    instance.offerNavigator = offerNavigator;
  }
}
