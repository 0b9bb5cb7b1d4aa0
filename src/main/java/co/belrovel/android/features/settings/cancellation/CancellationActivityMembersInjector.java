/*
 * Sets a CancellationActivity's dependencies through static setters; injectMembers itself sets
 * nothing.
 */
package co.belrovel.android.features.settings.cancellation;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;

import dagger.MembersInjector;

import app.navigation4.MainNavigator;
import app.navigation4.UrlNavigator;

public final class CancellationActivityMembersInjector implements MembersInjector<CancellationActivity> {
    @Override
    public void injectMembers(CancellationActivity instance) {
        // Fields are set through the static methods below.
    }

    /**
     * Arguments are stored as given, including null.
     */
    public static void injectDeeplinkHandler(CancellationActivity activity, AbstractDeeplinkHandler deeplinkHandler) {
        activity.deeplinkHandler = deeplinkHandler;
    }

    /**
     * The MainNavigator goes into the field named legacyNavigator, and injectUrlNavigator writes
     * webViewNavigator, so setter names and field names differ.
     */
    public static void injectMainNavigator(CancellationActivity activity, MainNavigator mainNavigator) {
        activity.legacyNavigator = mainNavigator;
    }

    public static void injectUrlNavigator(CancellationActivity activity, UrlNavigator urlNavigator) {
        activity.webViewNavigator = urlNavigator;
    }
}
