/*
 * Writes six dependencies into IssuePageActivity fields. The constructor keeps one Provider per
 * dependency; injectMembers calls get on each provider in a fixed order and passes each value to a
 * static setter that assigns the matching field. The static setters can also be called on their
 * own to set a single field without any provider.
 */
package co.belrovel.android.features.issuePage;

import co.belrovel.android.domain.handlers.TrackingHandler;
import co.belrovel.android.reviews.InAppReviewer;
import javax.inject.Provider;

/** Assigns the injected dependencies of IssuePageActivity. */
public final class IssuePageActivityMembersInjector implements dagger.MembersInjector<IssuePageActivity> {
  /**
   * Providers are queried on each injectMembers call rather than at construction, so each
   * injection receives whatever instance the provider returns at that moment.
   */
  private final Provider<dc.b_2> shareManagerProvider;
  private final Provider<ja.b_2> offerNavigatorProvider;
  private final Provider<ja.c_2> readerNavigatorProvider;
  private final Provider<InAppReviewer> inAppReviewerProvider;
  private final Provider<TrackingHandler> trackingHandlerProvider;
  private final Provider<ja.d_2> urlNavigatorProvider;

  public IssuePageActivityMembersInjector(Provider<dc.b_2> shareManagerProvider,
      Provider<ja.b_2> offerNavigatorProvider, Provider<ja.c_2> readerNavigatorProvider,
      Provider<InAppReviewer> inAppReviewerProvider, Provider<TrackingHandler> trackingHandlerProvider,
      Provider<ja.d_2> urlNavigatorProvider) {
    this.shareManagerProvider = shareManagerProvider;
    this.offerNavigatorProvider = offerNavigatorProvider;
    this.readerNavigatorProvider = readerNavigatorProvider;
    this.inAppReviewerProvider = inAppReviewerProvider;
    this.trackingHandlerProvider = trackingHandlerProvider;
    this.urlNavigatorProvider = urlNavigatorProvider;
  }

  @Override
  public void injectMembers(IssuePageActivity instance) {
    // Order is share manager, offer navigator, reader navigator, reviewer, tracking handler, URL
    // navigator; a provider that throws leaves the fields after it unassigned.
    injectShareManager(instance, shareManagerProvider.get());
    injectOfferNavigator(instance, offerNavigatorProvider.get());
    injectReaderNavigator(instance, readerNavigatorProvider.get());
    injectInAppReviewer(instance, inAppReviewerProvider.get());
    injectTrackingHandler(instance, trackingHandlerProvider.get());
    injectUrlNavigator(instance, urlNavigatorProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; a null argument is
   * stored as given.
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

  public static void injectUrlNavigator(IssuePageActivity activity, ja.d_2 urlNavigator) {
    activity.urlNavigator = urlNavigator;
  }
}
