/*
 * Builds BlocksNavigatorImpl instances for dependency injection. The constructor stores thirteen
 * Providers. Each get() call pulls one value from each of them, builds the navigator through
 * newInstance with the first twelve, and hands the thirteenth, an AbstractDeeplinkHandler, to
 * BlocksNavigatorImpl_MembersInjector, which writes it into the instance's deeplinkDelegate field.
 * create() is the static way to get a factory, and newInstance() is the plain constructor call
 * that get() relies on. Nothing is cached here, so every get() returns a new navigator; whether
 * its dependencies are shared depends on the Providers supplied.
 */
package fr.dratetro.useCases.blocks;

import app.analytics.blocks.BlockAnalytics;
import app.mapper.ArticleMapper;
import app.navigation4.OfferNavigator;
import app.repository.StatusStore;
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler;
import co.belrovel.android.domain.handlers.CoachMarkPreferences;
import co.belrovel.android.domain.handlers.OptInHandler;
import co.belrovel.android.domain.handlers.TrackingHandler;
import co.belrovel.android.domain.handlers.UserHandler;
import co.belrovel.android.domain.handlers.UserOffersHandler;
import co.belrovel.android.domain.usecase.IssueAccessUseCase;
import co.belrovel.android.permissions.NotificationPermissionChecker;

import javax.inject.Provider;

public final class BlocksNavigatorImpl_Factory implements Provider<BlocksNavigatorImpl> {
  /**
   * Field names do not match the types they hold; this one, for instance, supplies BlockAnalytics.
   * Each field keeps the Provider passed at the same constructor position, and get() depends on
   * that order.
   */
  private final Provider<BlockAnalytics> sessionProvider;

  private final Provider<UserHandler> navigationProvider;

  private final Provider<UserOffersHandler> userOffersHandler;

  private final Provider<FavoritesArticlesHandler> offersHandlerProvider;

  private final Provider<CoachMarkPreferences> handlerProvider;

  private final Provider<OptInHandler> subscriptionHandlerProvider;

  private final Provider<OfferNavigator> analyticsProvider;

  private final Provider<TrackingHandler> routerProvider;

  private final Provider<ArticleMapper> tracker;

  private final Provider<IssueAccessUseCase> useCaseProvider;

  private final Provider<NotificationPermissionChecker> notificationPermissionChecker;

  private final Provider<StatusStore> settingsProvider;

  private final Provider<AbstractDeeplinkHandler> deeplinkHandler;

  /**
   * Only stores the Providers; nothing is resolved until get(), so building the factory creates no
   * dependency.
   */
  public BlocksNavigatorImpl_Factory(Provider<BlockAnalytics> sessionProvider,
      Provider<UserHandler> navigationProvider, Provider<UserOffersHandler> userOffersHandler,
      Provider<FavoritesArticlesHandler> offersHandlerProvider,
      Provider<CoachMarkPreferences> handlerProvider,
      Provider<OptInHandler> subscriptionHandlerProvider,
      Provider<OfferNavigator> analyticsProvider, Provider<TrackingHandler> routerProvider,
      Provider<ArticleMapper> tracker, Provider<IssueAccessUseCase> useCaseProvider,
      Provider<NotificationPermissionChecker> notificationPermissionChecker,
      Provider<StatusStore> settingsProvider,
      Provider<AbstractDeeplinkHandler> deeplinkHandler) {
    this.sessionProvider = sessionProvider;
    this.navigationProvider = navigationProvider;
    this.userOffersHandler = userOffersHandler;
    this.offersHandlerProvider = offersHandlerProvider;
    this.handlerProvider = handlerProvider;
    this.subscriptionHandlerProvider = subscriptionHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.routerProvider = routerProvider;
    this.tracker = tracker;
    this.useCaseProvider = useCaseProvider;
    this.notificationPermissionChecker = notificationPermissionChecker;
    this.settingsProvider = settingsProvider;
    this.deeplinkHandler = deeplinkHandler;
  }

  @Override
  public BlocksNavigatorImpl get() {
    // Each Provider is queried once per call, in parameter order. The deeplink Provider is left
    // out here because BlocksNavigatorImpl's constructor takes only twelve arguments.
    BlocksNavigatorImpl instance = newInstance(sessionProvider.get(), navigationProvider.get(), userOffersHandler.get(), offersHandlerProvider.get(), handlerProvider.get(), subscriptionHandlerProvider.get(), analyticsProvider.get(), routerProvider.get(), tracker.get(), useCaseProvider.get(), notificationPermissionChecker.get(), settingsProvider.get());
    // Field injection has to come after construction, because the instance must exist before
    // deeplinkDelegate can be assigned. It happens before the instance is returned, so callers of
    // get() never see the field unset.
    BlocksNavigatorImpl_MembersInjector.injectDeeplinkDelegate(instance, deeplinkHandler.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same thirteen Providers in the same order.
   */
  public static BlocksNavigatorImpl_Factory create(Provider<BlockAnalytics> sessionProvider,
      Provider<UserHandler> navigationProvider, Provider<UserOffersHandler> userOffersHandler,
      Provider<FavoritesArticlesHandler> offersHandlerProvider,
      Provider<CoachMarkPreferences> handlerProvider,
      Provider<OptInHandler> subscriptionHandlerProvider,
      Provider<OfferNavigator> analyticsProvider, Provider<TrackingHandler> routerProvider,
      Provider<ArticleMapper> tracker, Provider<IssueAccessUseCase> useCaseProvider,
      Provider<NotificationPermissionChecker> notificationPermissionChecker,
      Provider<StatusStore> settingsProvider,
      Provider<AbstractDeeplinkHandler> deeplinkHandler) {
    return new BlocksNavigatorImpl_Factory(sessionProvider, navigationProvider, userOffersHandler, offersHandlerProvider, handlerProvider, subscriptionHandlerProvider, analyticsProvider, routerProvider, tracker, useCaseProvider, notificationPermissionChecker, settingsProvider, deeplinkHandler);
  }

  /**
   * Constructs the navigator directly; callers who use only this method get an instance whose
   * deeplinkDelegate this code has not assigned.
   */
  public static BlocksNavigatorImpl newInstance(BlockAnalytics session, UserHandler navigation,
      UserOffersHandler userOffersHandler, FavoritesArticlesHandler offersHandler,
      CoachMarkPreferences handler, OptInHandler subscriptionHandler, OfferNavigator analytics,
      TrackingHandler router, ArticleMapper tracker, IssueAccessUseCase useCase,
      NotificationPermissionChecker notificationPermissionChecker, StatusStore settingsProvider) {
    return new BlocksNavigatorImpl(session, navigation, userOffersHandler, offersHandler, handler, subscriptionHandler, analytics, router, tracker, useCase, notificationPermissionChecker, settingsProvider);
  }
}
