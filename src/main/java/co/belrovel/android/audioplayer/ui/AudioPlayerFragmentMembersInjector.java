/*
 * Fills the factory field of an AudioPlayerFragment with an ErrorToastFactory. injectMembers asks
 * the provider for a value on every call and hands it to the static injectFactory.
 */
package co.belrovel.android.audioplayer.ui;

import co.belrovel.android.audioplayer.utils.ErrorToastFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AudioPlayerFragmentMembersInjector implements MembersInjector<AudioPlayerFragment> {
  private final Provider<ErrorToastFactory> factoryProvider;

  public AudioPlayerFragmentMembersInjector(Provider<ErrorToastFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(AudioPlayerFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Assigns the field directly, so a caller that already holds a factory can inject without a
   * provider.
   */
  public static void injectFactory(AudioPlayerFragment instance, ErrorToastFactory factory) {
    instance.factory = factory;
  }
}
