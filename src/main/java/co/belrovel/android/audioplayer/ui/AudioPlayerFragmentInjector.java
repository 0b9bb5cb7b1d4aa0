/*
 * Declares the inject call that Hilt_AudioPlayerFragment.inject() makes on the cast component.
 */
package co.belrovel.android.audioplayer.ui;

public interface AudioPlayerFragmentInjector {
  void inject(AudioPlayerFragment fragment);
}
