package fr.dratetro.application;

import co.belrovel.android.audioplayback.media.service.AudioDownloadService;
import co.belrovel.android.audioplayback.media.service.AudioService;

/**
 * Entry point for the two audio services. A concrete subclass supplies both inject methods, one
 * per audio injector interface listed here.
 */
public abstract class ServiceInjector implements co.belrovel.android.audioplayback.media.service.AudioDownloadServiceInjector, co.belrovel.android.audioplayback.media.service.AudioServiceInjector, yn.d_2, eo.a_2  {
    @Override
    public abstract void injectAudioService(AudioService service);

    @Override
    public abstract void injectAudioDownloadService(AudioDownloadService service);
}
