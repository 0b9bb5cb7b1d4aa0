package co.belrovel.android.audioplayback.media.service;

import co.belrovel.android.audioplayback.player.CacheDataSourceFactory;
import co.belrovel.android.audioplayback.player.TrackLookup;

import dagger.MembersInjector;

public final class AudioService_MembersInjector implements MembersInjector<AudioService> {
  /**
   * The parameter named player fills cacheDataSourceFactory.
   */
  public static void injectPlayer(AudioService instance,
      CacheDataSourceFactory player) {
    instance.cacheDataSourceFactory = player;
  }

  /**
   * The parameter named playbackManager fills trackListManager.
   */
  public static void injectPlaybackManager(AudioService instance,
      TrackLookup playbackManager) {
    instance.trackListManager = playbackManager;
  }
}
