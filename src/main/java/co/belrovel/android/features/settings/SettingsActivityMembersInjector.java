/*
 * Fills a SettingsActivity's dependency fields through one static setter per field. injectMembers
 * sets nothing, so each field is filled only by calling its matching static method.
 */
package co.belrovel.android.features.settings;

import co.belrovel.android.domain.handlers.HasUserFullAccessToIssueUseCase;
import co.belrovel.android.permissions.NotificationPermissionChecker;

import dagger.MembersInjector;

import app.navigation4.MainNavigator;
import app.navigation4.OfferNavigator;
import app.navigation4.UrlNavigator;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
    @Override
    public void injectMembers(SettingsActivity instance) {
        // Fields are set through the static methods below.
    }

    /**
     * Each setter stores its argument directly in the matching field. A null argument is stored as
     * given.
     */
    public static void injectMainNavigator(SettingsActivity activity, MainNavigator mainNavigator) {
        activity.mainNavigator = mainNavigator;
    }

    public static void injectNotificationPermissionChecker(SettingsActivity activity, NotificationPermissionChecker notificationPermissionChecker) {
        activity.notificationPermissionChecker = notificationPermissionChecker;
    }

    public static void injectOfferNavigator(SettingsActivity activity, OfferNavigator offerNavigator) {
        activity.offerNavigator = offerNavigator;
    }

    public static void injectHasUserFullAccessToIssueUseCase(SettingsActivity activity, HasUserFullAccessToIssueUseCase hasUserFullAccessToIssueUseCase) {
        activity.hasUserFullAccessToIssueUseCase = hasUserFullAccessToIssueUseCase;
    }

    public static void injectUrlNavigator(SettingsActivity activity, UrlNavigator urlNavigator) {
        activity.urlNavigator = urlNavigator;
    }
}
