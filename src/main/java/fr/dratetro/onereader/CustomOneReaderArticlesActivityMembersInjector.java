/*
 * Dagger members injector that sets the audioAnalytics field of a CustomOneReaderArticlesActivity
 * from an AudioAnalytics provider.
 */
package fr.dratetro.onereader;

import javax.inject.Provider;

import app.analytics.AudioAnalytics;

public final class CustomOneReaderArticlesActivityMembersInjector implements dagger.MembersInjector<CustomOneReaderArticlesActivity> {
  private final Provider<AudioAnalytics> c_AudioAnalytics;

  public CustomOneReaderArticlesActivityMembersInjector(Provider<AudioAnalytics> c_AudioAnalytics) {
    this.c_AudioAnalytics = c_AudioAnalytics;
  }

  public static dagger.MembersInjector<CustomOneReaderArticlesActivity> create(
      Provider<AudioAnalytics> c_AudioAnalytics) {
    return new CustomOneReaderArticlesActivityMembersInjector(c_AudioAnalytics);
  }

  public static void injectAudioAnalytics(CustomOneReaderArticlesActivity instance,
      AudioAnalytics audioAnalytics) {
    instance.audioAnalytics = audioAnalytics;
  }

  public void injectMembers(CustomOneReaderArticlesActivity instance) {
    // Queries the provider on each injection, so the binding's scope decides whether activities
    // share one instance.
    injectAudioAnalytics(instance, c_AudioAnalytics.get());
  }

  public void d(Object instance) {
    // Casts and delegates to injectMembers; an object of any other type throws ClassCastException.
    injectMembers((CustomOneReaderArticlesActivity) instance);
  }
}
