/*
 * Fills the four navigator and handler fields of a DailyDigestActivity from providers given at
 * construction. injectMembers calls get on each provider in a fixed order and writes each result
 * through a static setter. The setters are public, so any one field can also be set on its own
 * with a ready value.
 */
package co.belrovel.android.features.dailydigest;

import co.belrovel.android.domain.handlers.UserHandler;
import co.belrovel.android.domain.handlers.UserOffersHandler;

import app.navigation4.OfferNavigator;
import app.navigation4.ReaderNavigator;

import javax.inject.Provider;

public final class DailyDigestActivityMembersInjector implements dagger.MembersInjector<DailyDigestActivity> {
    /**
     * The first, second and third providers feed offerNavigator, readerNavigator and userHandler
     * respectively, despite their handler names.
     */
    private final Provider<OfferNavigator> firstHandlerProvider;
    private final Provider<ReaderNavigator> secondHandlerProvider;
    private final Provider<UserHandler> thirdHandlerProvider;
    private final Provider<UserOffersHandler> userOffersHandlerProvider;

    public DailyDigestActivityMembersInjector(Provider<OfferNavigator> firstHandlerProvider,
      Provider<ReaderNavigator> secondHandlerProvider, Provider<UserHandler> thirdHandlerProvider,
      Provider<UserOffersHandler> userOffersHandlerProvider) {
        this.firstHandlerProvider = firstHandlerProvider;
        this.secondHandlerProvider = secondHandlerProvider;
        this.thirdHandlerProvider = thirdHandlerProvider;
        this.userOffersHandlerProvider = userOffersHandlerProvider;
    }

    @Override
    public void injectMembers(DailyDigestActivity instance) {
        // Each get runs at injection time, so every injectMembers call receives whatever instance
        // its provider returns at that moment.
        injectFirstHandler(instance, firstHandlerProvider.get());
        injectSecondHandler(instance, secondHandlerProvider.get());
        injectThirdHandler(instance, thirdHandlerProvider.get());
        injectUserOffersHandler(instance, userOffersHandlerProvider.get());
    }

    /**
     * Writes the field directly, so the field must not be private in DailyDigestActivity.
     */
    public static void injectFirstHandler(DailyDigestActivity instance, OfferNavigator firstHandler) {
        instance.offerNavigator = firstHandler;
    }

    public static void injectSecondHandler(DailyDigestActivity instance, ReaderNavigator secondHandler) {
        instance.readerNavigator = secondHandler;
    }

    public static void injectThirdHandler(DailyDigestActivity instance, UserHandler thirdHandler) {
        instance.userHandler = thirdHandler;
    }

    public static void injectUserOffersHandler(DailyDigestActivity instance,
      UserOffersHandler userOffersHandler) {
        instance.userOffersHandler = userOffersHandler;
    }
}
