/*
 * Base activity that connects GameActivity to Hilt dependency injection through one lazily built
 * ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject, which casts the manager's component to GameActivityInjector and hands it this activity.
 * onCreate then fetches the manager's SavedStateHandleHolder and gives it the default view-model
 * creation extras, and onDestroy clears that holder. View models obtained without an explicit
 * factory go through Hilt's activity factory.
 */
package co.belrovel.android.features.games.container;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_GameActivity extends ComposeBaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager {
  // Cleared when the activity is destroyed.
  private SavedStateHandleHolder lifecycleHolder;

  // Created lazily by getComponentManager().
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a second inject call, from the listener or a subclass,
   * returns without injecting again.
   */
  private boolean injected = false;

  Hilt_GameActivity() {
    super();
    // Registered in the constructor so injection is queued before any lifecycle callback; androidx
    // dispatches context-available listeners inside super.onCreate, before setupRetainedComponent
    // runs.
    addInjectionListener();
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupRetainedComponent() {
    // When the application is not an dagger.hilt.internal.GeneratedComponentManager, lifecycleHolder stays null and onDestroy skips it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives this activity's default creation extras; a holder that is
      // already valid keeps the extras it has.
      if (lifecycleHolder.isInvalid()) {
        lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, the second
    // check inside the lock stops two racing threads from each creating one, and the volatile
    // field publishes the finished object.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  /** Creates the component manager for this activity. */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GameActivityInjector) generatedComponent()).injectGameActivity((GameActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application was not an dagger.hilt.internal.GeneratedComponentManager, so the holder is released only if it was
    // obtained.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
