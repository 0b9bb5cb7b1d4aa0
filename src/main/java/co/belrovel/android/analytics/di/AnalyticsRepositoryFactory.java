/*
 * Builds one HitTracker from five analytics repositories and trackers. get resolves each provider
 * once per call, in the fixed order of its arguments, and passes the results to
 * provideAnalyticsRepository. That method hands them to AnalyticsModule's composite provider and
 * rejects a null result. This class keeps no result, so each get call yields whatever the module
 * builds from freshly resolved inputs.
 */
package co.belrovel.android.analytics.di;

import co.belrovel.android.analytics.data.repository.AppsFlyerAnalyticsTracker;
import co.belrovel.android.analytics.data.repository.BrazeAnalyticsTracker;
import co.belrovel.android.analytics.data.repository.FirebaseAnalyticsRepositoryImpl;
import co.belrovel.android.analytics.data.repository.SegmentAnalyticsRepositoryImpl;
import co.belrovel.android.analytics.data.repository.ServerSideAnalyticsRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.analytics3.HitTracker;

public final class AnalyticsRepositoryFactory implements Provider {
  /**
   * Each field holds a provider rather than an instance, so resolution waits until get runs, and
   * every get call asks each provider again.
   */
  private final Provider<ServerSideAnalyticsRepositoryImpl> serverSideAnalyticsRepositoryProvider;

  private final Provider<SegmentAnalyticsRepositoryImpl> segmentAnalyticsRepositoryProvider;

  private final Provider<FirebaseAnalyticsRepositoryImpl> firebaseAnalyticsRepositoryProvider;

  private final Provider<AppsFlyerAnalyticsTracker> appsFlyerAnalyticsTrackerProvider;

  private final Provider<BrazeAnalyticsTracker> brazeAnalyticsTrackerProvider;

  public AnalyticsRepositoryFactory(
      Provider<ServerSideAnalyticsRepositoryImpl> serverSideAnalyticsRepositoryProvider,
      Provider<SegmentAnalyticsRepositoryImpl> segmentAnalyticsRepositoryProvider,
      Provider<FirebaseAnalyticsRepositoryImpl> firebaseAnalyticsRepositoryProvider,
      Provider<AppsFlyerAnalyticsTracker> appsFlyerAnalyticsTrackerProvider,
      Provider<BrazeAnalyticsTracker> brazeAnalyticsTrackerProvider) {
    this.serverSideAnalyticsRepositoryProvider = serverSideAnalyticsRepositoryProvider;
    this.segmentAnalyticsRepositoryProvider = segmentAnalyticsRepositoryProvider;
    this.firebaseAnalyticsRepositoryProvider = firebaseAnalyticsRepositoryProvider;
    this.appsFlyerAnalyticsTrackerProvider = appsFlyerAnalyticsTrackerProvider;
    this.brazeAnalyticsTrackerProvider = brazeAnalyticsTrackerProvider;
  }

  @Override
  public HitTracker get() {
    // Java evaluates arguments left to right, so this order also decides which provider is
    // resolved first. The five types all differ, so swapping two arguments would not compile.
    return provideAnalyticsRepository(serverSideAnalyticsRepositoryProvider.get(), segmentAnalyticsRepositoryProvider.get(), firebaseAnalyticsRepositoryProvider.get(), appsFlyerAnalyticsTrackerProvider.get(), brazeAnalyticsTrackerProvider.get());
  }

  /**
   * Takes the five dependencies in the order the module method expects them. A null from the
   * module becomes a NullPointerException rather than being returned.
   */
  public static HitTracker provideAnalyticsRepository(
      ServerSideAnalyticsRepositoryImpl serverSideAnalyticsRepository,
      SegmentAnalyticsRepositoryImpl segmentAnalyticsRepository,
      FirebaseAnalyticsRepositoryImpl firebaseAnalyticsRepository,
      AppsFlyerAnalyticsTracker appsFlyerAnalyticsTracker, BrazeAnalyticsTracker brazeAnalyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesCompositeAnalyticsRepository(serverSideAnalyticsRepository, segmentAnalyticsRepository, firebaseAnalyticsRepository, appsFlyerAnalyticsTracker, brazeAnalyticsTracker));
  }
}
