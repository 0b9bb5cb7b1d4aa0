/*
 * Writes three dependencies into a RootActivity's fields, taking a value from each stored Provider
 * at the moment of injection. The constructor or create() stores the providers. injectMembers()
 * then calls the three static setters in a fixed order. Those setters can also be called directly
 * with ready-made values, bypassing the providers.
 */
package fr.dratetro.activity.home;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;
import co.belrovel.android.permissions.NotificationPermissionChecker;
import co.belrovel.android.reviews.InAppReviewer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RootActivityMembersInjector implements MembersInjector<RootActivity> {
  private final Provider<InAppReviewer> inAppReviewerProvider;

  private final Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider;

  private final Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider;

  public RootActivityMembersInjector(Provider<InAppReviewer> inAppReviewerProvider,
                                     Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider,
                                     Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider) {
    this.inAppReviewerProvider = inAppReviewerProvider;
    this.notificationPermissionCheckerProvider = notificationPermissionCheckerProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<RootActivity> create(
      Provider<InAppReviewer> inAppReviewerProvider,
      Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider,
      Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider) {
    return new RootActivityMembersInjector(inAppReviewerProvider, notificationPermissionCheckerProvider, deeplinkHandlerProvider);
  }

  @Override
  public void injectMembers(RootActivity instance) {
    // Each get() runs once per injectMembers() call. If the second or third one throws, the fields
    // assigned before it keep their new values and the rest are left as they were.
    injectInAppReviewer(instance, inAppReviewerProvider.get());
    injectNotificationPermissionChecker(instance, notificationPermissionCheckerProvider.get());
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
  }

  /**
   * Assigns deepLinkHandler directly with no null check, so a null argument leaves the field null.
   */
  public static void injectDeeplinkHandler(RootActivity instance, AbstractDeeplinkHandler deeplinkHandler) {
    instance.deepLinkHandler = deeplinkHandler;

  }

  public static void injectNotificationPermissionChecker(RootActivity instance, NotificationPermissionChecker notificationPermissionChecker) {
    instance.notificationPermissionChecker = notificationPermissionChecker;
  }

  /**
   * The target field is named reviewer, not inAppReviewer.
   */
  public static void injectInAppReviewer(RootActivity instance, InAppReviewer inAppReviewer) {
    instance.reviewer = inAppReviewer;
  }

}
