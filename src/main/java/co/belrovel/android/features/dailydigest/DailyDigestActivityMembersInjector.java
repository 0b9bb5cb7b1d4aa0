package co.belrovel.android.features.dailydigest;

import co.belrovel.android.domain.handlers.UserHandler;
import co.belrovel.android.domain.handlers.UserOffersHandler;

import app.navigation4.OfferNavigator;
import app.navigation4.ReaderNavigator;

/**
 * Static setters, each writing one activity field directly. They do no null check, and the
 * activity must already exist.
 */
public final class DailyDigestActivityMembersInjector implements dagger.MembersInjector<DailyDigestActivity> {
    public static void injectFirstHandler(DailyDigestActivity instance, OfferNavigator firstHandler) {
        // Writes offerNavigator, whatever the parameter name suggests.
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
