/*
 * Fills the dlManager field of an AudioDownloadService: injectMembers resolves a DownloadManager
 * from its provider and writes it through injectServiceDependency.
 */
package co.belrovel.android.audioplayback.media.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class AudioDownloadService_MembersInjector implements MembersInjector<AudioDownloadService> {
  private final Provider<DownloadManager> dlManagerProvider;

  public AudioDownloadService_MembersInjector(Provider<DownloadManager> dlManagerProvider) {
    this.dlManagerProvider = dlManagerProvider;
  }

  @Override
  public void injectMembers(AudioDownloadService instance) {
    // Calling injectMembers again resolves the provider again and overwrites the field.
    injectServiceDependency(instance, dlManagerProvider.get());
  }
  /**
   * Static setter that fills dlManager with the given DownloadManager. No null check is made.
   */
  public static void injectServiceDependency(AudioDownloadService instance, DownloadManager dep) {
    instance.dlManager = dep;
  }
}
