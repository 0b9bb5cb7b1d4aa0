package co.belrovel.android.features.issuePage;

import co.belrovel.android.domain.handlers.TrackingHandler;
import co.belrovel.android.reviews.InAppReviewer;

/** Assigns the injected dependencies of IssuePageActivity. */
public final class IssuePageActivityMembersInjector implements dagger.MembersInjector<IssuePageActivity> {
  /**
   * Each static setter overwrites one package-visible field directly, with no null check; a null
   * argument is stored as is. The setters are independent, so call order does not matter.
   */
  public static void injectShareManager(IssuePageActivity activity, dc.b_2 shareManager) {
    activity.shareManager = shareManager;
  }

  public static void injectOfferNavigator(IssuePageActivity activity, ja.b_2 offerNavigator) {
    activity.offerNavigator = offerNavigator;
  }

  public static void injectReaderNavigator(IssuePageActivity activity, ja.c_2 readerNavigator) {
    activity.readerNavigator = readerNavigator;
  }

  public static void injectInAppReviewer(IssuePageActivity activity, InAppReviewer inAppReviewer) {
    activity.inAppReviewer = inAppReviewer;
  }

  public static void injectTrackingHandler(IssuePageActivity activity, TrackingHandler trackingHandler) {
    activity.trackingHandler = trackingHandler;
  }

  /**
   * Like the others, this repeats nothing if called twice; the last value wins.
   */
  public static void injectUrlNavigator(IssuePageActivity activity, ja.d_2 urlNavigator) {
    activity.urlNavigator = urlNavigator;
  }
}
