package co.belrovel.android.audioplayer.ui.widget;

import co.belrovel.android.audioplayback.player.TrackLookup;

import dagger.MembersInjector;

public final class MediaSeekBarWidgetMembersInjector implements MembersInjector<MediaSeekBarWidget> {
  /**
   * Plain field write, so the player field must stay non-private for this same-package assignment
   * to compile.
   */
  public static void injectPlayer(MediaSeekBarWidget instance, TrackLookup player) {
    instance.player = player;
  }
}
