package co.belrovel.android.audioplayer.ui.widget;

import co.belrovel.android.audioplayback.player.TrackLookup;

import vn.a_2;

public final class MediaSeekBarWidgetMembersInjector implements a_2<MediaSeekBarWidget> {
  /**
   * Plain field write, so the player field must stay non-private for this same-package assignment
   * to compile.
   */
  public static void injectPlayer(MediaSeekBarWidget instance, TrackLookup player) {
    instance.player = player;
  }
}
