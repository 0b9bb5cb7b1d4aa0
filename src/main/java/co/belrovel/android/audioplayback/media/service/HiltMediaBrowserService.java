/*
 * Base media-browser service that injects its fields before the rest of creation runs. onCreate
 * calls inject, which gets the component from a lazily built ServiceComponentManager, casts it to
 * AudioServiceInjector and passes this service cast to AudioService. The injected flag stops later
 * inject calls from injecting again.
 */
package co.belrovel.android.audioplayback.media.service;

import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class HiltMediaBrowserService extends MediaBrowserServiceCompat implements GeneratedComponentManager {
  private final Object componentLock = new Object();

  /**
   * Marked volatile so the double-checked read outside componentLock sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  HiltMediaBrowserService() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate, so injected fields are already set when the superclass's
    // creation code runs.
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
      injected = true;
      ((AudioServiceInjector)generatedComponent()).injectAudioService((AudioService) UnsafeCasts.unsafeCast(this));
    }
  }
}
