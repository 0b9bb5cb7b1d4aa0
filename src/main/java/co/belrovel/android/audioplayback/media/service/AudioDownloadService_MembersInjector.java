package co.belrovel.android.audioplayback.media.service;

import dagger.MembersInjector;

import offline.DownloadManager2;

public final class AudioDownloadService_MembersInjector implements MembersInjector<AudioDownloadService> {
  /**
   * Static setter that fills dlManager with the given DownloadManager2. No null check is made.
   */
  public static void injectServiceDependency(AudioDownloadService instance, DownloadManager2 dep) {
    instance.dlManager = dep;
  }
}
