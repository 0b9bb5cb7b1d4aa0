/*
 * Base download service that forwards its five constructor arguments to DownloadService unchanged
 * and injects its fields as creation begins. onCreate calls inject, which gets the component from
 * a lazily created ServiceComponentManager, casts it to AudioDownloadServiceInjector and passes
 * this service cast to AudioDownloadService.
 */
package co.belrovel.android.audioplayback.media.service;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import com.google.android.exoplayer2.offline.DownloadService;

public abstract class HiltMediaService extends DownloadService implements GeneratedComponentManager {
  private final Object componentLock = new Object();

  private volatile ServiceComponentManager componentManager;

  /**
   * A plain boolean that only inject reads and writes; once set, further inject calls do nothing.
   */
  private boolean injected = false;

  /**
   * This constructor is package-private, so only classes in this package can extend the service.
   */
  HiltMediaService(int notificationId, long updateInterval, String channelId,
      int channelNameResId, int channelDescriptionResId) {
    super(notificationId, updateInterval, channelId, channelNameResId, channelDescriptionResId);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();

    super.onCreate();
  }

  /** Returns the component manager, creating it on first use. */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager for this service. */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /** Injects this service's dependencies once. */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection does not inject a
      // second time.
      injected = true;
      ((AudioDownloadServiceInjector)generatedComponent()).injectAudioDownloadService((AudioDownloadService) UnsafeCasts.unsafeCast(this));
    }
  }
}
