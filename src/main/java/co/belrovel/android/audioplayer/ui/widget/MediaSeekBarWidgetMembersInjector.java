/*
 * Sets a MediaSeekBarWidget's player field to a TrackLookup. injectMembers obtains a fresh value
 * from the provider on each call and forwards it to the static injectPlayer, which assigns the
 * field directly.
 */
package co.belrovel.android.audioplayer.ui.widget;

import co.belrovel.android.audioplayback.player.TrackLookup;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MediaSeekBarWidgetMembersInjector implements MembersInjector<MediaSeekBarWidget> {
  private final Provider<TrackLookup> playerProvider;

  public MediaSeekBarWidgetMembersInjector(Provider<TrackLookup> playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public void injectMembers(MediaSeekBarWidget instance) {
    injectPlayer(instance, playerProvider.get());
  }

  public static void injectPlayer(MediaSeekBarWidget instance, TrackLookup player) {
    instance.player = player;
  }
}
