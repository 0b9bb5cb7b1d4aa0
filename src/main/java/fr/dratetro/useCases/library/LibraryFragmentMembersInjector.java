/*
 * Fills three fields of LibraryFragment from Providers. injectMembers takes one value from each
 * provider and passes it to the matching static setter. Those setters can also be called on their
 * own with values obtained elsewhere.
 */
package fr.dratetro.useCases.library;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import app.navigation4.OfferNavigator;

import javax.inject.Provider;

public final class LibraryFragmentMembersInjector implements dagger.MembersInjector<LibraryFragment> {
  private final Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<UserHandlerImpl> userHandlerProvider;

  /**
   * Provides the OfferNavigator that injectTracker writes into offerNavigator.
   */
  private final Provider<OfferNavigator> trackerProvider;

  public LibraryFragmentMembersInjector(Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider,
      Provider<UserHandlerImpl> userHandlerProvider, Provider<OfferNavigator> trackerProvider) {
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.userHandlerProvider = userHandlerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static dagger.MembersInjector<LibraryFragment> create(
      Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider,
      Provider<UserHandlerImpl> userHandlerProvider, Provider<OfferNavigator> trackerProvider) {
    return new LibraryFragmentMembersInjector(deeplinkHandlerProvider, userHandlerProvider, trackerProvider);
  }

  public void injectMembers(LibraryFragment instance) {
    // Each provider is asked once per call, in the order deeplink handler, user handler, tracker;
    // whether the values are new or shared depends on how the providers are bound.
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectUserHandler(instance, userHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectDeeplinkHandler(LibraryFragment instance,
      AbstractDeeplinkHandler deeplinkHandler) {
    // The handler is stored in deeplinkDelegate.
    instance.deeplinkDelegate = deeplinkHandler;
  }

  public static void injectUserHandler(LibraryFragment instance, UserHandlerImpl userHandler) {
    instance.userHandler = userHandler;
  }

  public static void injectTracker(LibraryFragment instance, OfferNavigator tracker) {
    instance.offerNavigator = tracker;
  }
}
