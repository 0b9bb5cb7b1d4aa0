/*
 * Sets up Dagger Hilt injection for LKHostSettingsActivity, which extends this class. The
 * constructor registers a context listener that calls inject, which asks the activity component
 * for a HostSettingsActivityInjector and fills the activity's fields. That component comes from a
 * lazily created ActivityComponentManager, reached through both generatedComponent and
 * getComponentManager. After the base onCreate the saved-state holder receives default view-model
 * extras, and onDestroy clears that holder.
 */
package fr.dratetro.useCases.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

@SuppressWarnings("all")
abstract class Hilt_LKHostSettingsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Registering here, before any lifecycle callback, ensures the listener is in place when the
   * context first becomes available.
   */
  Hilt_LKHostSettingsActivity() {
    super();

    registerContextListener();
  }

  // Injects the activity once a context is available.
  private final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Passes the default creation extras to the saved-state holder when it needs them.
  private void injectViewModelExtras() {
    // A saved-state holder is fetched only when the application itself is a component manager;
    // otherwise componentManager stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentManager = getComponentManager().getSavedStateHandleHolder();

      // Extras are supplied only while the holder reports itself invalid.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private SavedStateHandleHolder componentManager;

  /**
   * Double-checked locking: the volatile field lets the common path skip the lock, and the second
   * null check inside the lock stops two threads from each creating a manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance =
              createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  public dagger.hilt.internal.GeneratedComponentManager getComponentManagerHolder() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  // Injection marker
  private boolean injected = false;

  protected void inject() {
    // The flag turns every later call into a no-op, so members are injected at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((HostSettingsActivityInjector) generatedComponent()).inject((LKHostSettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory so view models requested by this activity can be built
    // by Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Extras are attached only after the base onCreate returns.
    injectViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // componentManager is null when the application is not a component manager, so only a holder
    // that was actually fetched gets cleared.
    if (componentManager != null) {
    componentManager.clear();
    }
  }


}
