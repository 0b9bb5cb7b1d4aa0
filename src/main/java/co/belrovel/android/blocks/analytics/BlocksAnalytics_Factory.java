package co.belrovel.android.blocks.analytics;

import app.analytics.AudioAnalytics;
import analytics.AnalyticsTracker;

import co.belrovel.android.preferences.TypedSharedPreferences;

import javax.inject.Provider;

import blocks.BlocksAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlocksAnalytics_Factory implements Provider {
  // Builds BlocksAnalytics directly from the given dependencies, in the constructor's parameter
  // order, without going through a Provider.
  public static BlocksAnalytics newInstance(AudioAnalytics audioAnalytics,
      AnalyticsTracker analyticsTracker, TypedSharedPreferences preferences) {
    return new BlocksAnalytics(audioAnalytics, analyticsTracker, preferences);
  }
}
