/*
 * Builds BlocksAnalytics from three providers. On every call, get() pulls a fresh audio analytics
 * value, tracker and preferences, in that order, and passes them to newInstance, so each call
 * yields a new BlocksAnalytics. newInstance lets callers that already hold the three values
 * construct one directly.
 */
package co.belrovel.android.blocks.analytics;

import app.analytics.AudioAnalytics;
import analytics.AnalyticsTracker;

import co.belrovel.android.preferences.TypedSharedPreferences;

import javax.inject.Provider;

import blocks.BlocksAnalytics;

/**
 * The class implements the raw Provider type, so the unchecked and raw-type warnings this causes
 * are suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlocksAnalytics_Factory implements Provider {
  private final Provider<AudioAnalytics> audioAnalyticsProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<TypedSharedPreferences> preferencesProvider;

  public BlocksAnalytics_Factory(Provider<AudioAnalytics> audioAnalyticsProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TypedSharedPreferences> preferencesProvider) {
    this.audioAnalyticsProvider = audioAnalyticsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BlocksAnalytics get() {
    return newInstance(audioAnalyticsProvider.get(), analyticsTrackerProvider.get(),
        preferencesProvider.get());
  }

  public static BlocksAnalytics newInstance(AudioAnalytics audioAnalytics,
      AnalyticsTracker analyticsTracker, TypedSharedPreferences preferences) {
    return new BlocksAnalytics(audioAnalytics, analyticsTracker, preferences);
  }
}
