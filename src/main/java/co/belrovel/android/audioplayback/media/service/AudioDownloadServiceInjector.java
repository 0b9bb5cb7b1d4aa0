package co.belrovel.android.audioplayback.media.service;

/** Mechanism for Dagger to inject this service. */
public interface AudioDownloadServiceInjector {
  /** Injects the service's dependencies. */
  void injectAudioDownloadService(AudioDownloadService audioDownloadService);
}
