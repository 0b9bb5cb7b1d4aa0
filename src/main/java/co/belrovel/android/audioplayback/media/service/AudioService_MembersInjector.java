/*
 * Sets two fields on an AudioService: injectMembers resolves a CacheDataSourceFactory and a
 * TrackLookup and assigns them through two static setters. The setter names differ from the fields
 * they fill: injectPlayer writes cacheDataSourceFactory, and injectPlaybackManager writes
 * trackListManager.
 */
package co.belrovel.android.audioplayback.media.service;

import co.belrovel.android.audioplayback.player.CacheDataSourceFactory;
import co.belrovel.android.audioplayback.player.TrackLookup;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AudioService_MembersInjector implements MembersInjector<AudioService> {
  private final Provider<CacheDataSourceFactory> playerProvider;

  private final Provider<TrackLookup> playbackManagerProvider;

  public AudioService_MembersInjector(Provider<CacheDataSourceFactory> playerProvider,
      Provider<TrackLookup> playbackManagerProvider) {
    this.playerProvider = playerProvider;
    this.playbackManagerProvider = playbackManagerProvider;
  }

  @Override
  public void injectMembers(AudioService instance) {
    // The two fields are independent, so the order only decides which provider is resolved first.
    injectPlayer(instance, playerProvider.get());
    injectPlaybackManager(instance, playbackManagerProvider.get());
  }

  public static void injectPlayer(AudioService instance,
      CacheDataSourceFactory player) {
    instance.cacheDataSourceFactory = player;
  }

  public static void injectPlaybackManager(AudioService instance,
      TrackLookup playbackManager) {
    instance.trackListManager = playbackManager;
  }
}
