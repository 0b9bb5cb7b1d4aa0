/*
 * Injects LKSettingsActivity through its Dagger Hilt activity component and connects Hilt's
 * view-model factory and saved-state holder to the activity lifecycle. The constructor registers a
 * context-available listener, and that listener calls inject(). inject() runs the component from
 * getComponentManager() at most once. The component manager is created lazily under a lock and
 * then reused. onCreate prepares the saved-state holder's extras, and onDestroy clears that
 * holder.
 */
package fr.dratetro.useCases.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.LKBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LKSettingsActivity extends LKBaseActivity implements
    GeneratedComponentManager {
  /**
   * Volatile so that the null check outside the lock never sees a half-published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before injecting so that repeated context callbacks leave the fields injected only once.
   */
  private boolean injected = false;

  Hilt_LKSettingsActivity() {
    super();
    // Registering here makes injection run as soon as a context exists, ahead of onCreate bodies.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initViewModelExtras() {
    // Extras are set only when the application is a GeneratedComponentManager. Otherwise viewModelHelper stays null and
    // onDestroy skips clear().
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelHelper = getComponentManager().getSavedStateHandleHolder();
      if (viewModelHelper.isInvalid()) {
        viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking creates one manager even when callers race, and later calls skip the
   * lock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager getGeneratedComponentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast assumes the manager's component is LKSettingsActivityComponent.
      LKSettingsActivityComponent component = ((LKSettingsActivityComponent) generatedComponent());
      LKSettingsActivity lKSettingsActivity = UnsafeCasts.unsafeCast(this);
      component.inject(lKSettingsActivity);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory supplies injected view models and falls back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Extras are set up after super.onCreate has run.
    initViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelHelper != null) {
      // Skipped when no holder was taken in initViewModelExtras.
      viewModelHelper.clear();
    }
  }

  private SavedStateHandleHolder viewModelHelper;
}
