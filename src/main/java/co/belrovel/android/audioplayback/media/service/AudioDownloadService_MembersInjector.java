package co.belrovel.android.audioplayback.media.service;

import dagger.MembersInjector;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class AudioDownloadService_MembersInjector implements MembersInjector<AudioDownloadService> {
  /**
   * Static setter that fills dlManager with the given DownloadManager. No null check is made.
   */
  public static void injectServiceDependency(AudioDownloadService instance, DownloadManager dep) {
    instance.dlManager = dep;
  }
}
