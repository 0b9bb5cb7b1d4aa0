package co.belrovel.android.audioplayer.ui;

import co.belrovel.android.audioplayer.utils.ErrorToastFactory;

import dagger.MembersInjector;

public final class AudioPlayerFragmentMembersInjector implements MembersInjector<AudioPlayerFragment> {
  /**
   * Plain field write, so the factory field must stay non-private for this same-package assignment
   * to compile.
   */
  public static void injectFactory(AudioPlayerFragment instance, ErrorToastFactory factory) {
    instance.factory = factory;
  }
}
