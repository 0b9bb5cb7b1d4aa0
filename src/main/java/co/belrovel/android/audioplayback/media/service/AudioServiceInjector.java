package co.belrovel.android.audioplayback.media.service;

/** Mechanism for Dagger to inject this service. */
public interface AudioServiceInjector {
  /** Injects the service's dependencies. */
  void injectAudioService(AudioService audioService);
}
