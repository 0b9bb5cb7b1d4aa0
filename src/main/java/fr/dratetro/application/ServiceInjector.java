/*
 * Declares the service-scoped Dagger subcomponent that injects AudioService and
 * AudioDownloadService. ApplicationComponent2 binds its Builder as the service component builder,
 * so both services resolve their members from the application bindings plus any @ServiceScoped
 * ones held per instance.
 */
package fr.dratetro.application;

import dagger.Subcomponent;

import co.belrovel.android.audioplayback.media.service.AudioDownloadService;
import co.belrovel.android.audioplayback.media.service.AudioService;

@Subcomponent
@dagger.hilt.android.scopes.ServiceScoped
public abstract class ServiceInjector implements co.belrovel.android.audioplayback.media.service.AudioDownloadServiceInjector, co.belrovel.android.audioplayback.media.service.AudioServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent  {
    @Override
    public abstract void injectAudioService(AudioService service);

    @Override
    public abstract void injectAudioDownloadService(AudioDownloadService service);

    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    }
}
