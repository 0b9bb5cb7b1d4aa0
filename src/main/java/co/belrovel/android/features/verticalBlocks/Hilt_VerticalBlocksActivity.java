/*
 * Wires dependency injection and view-model creation for VerticalBlocksActivity through an
 * ActivityComponentManager created lazily on first use. The constructor registers a
 * context-available listener that calls inject(), which casts the manager's component to
 * VerticalBlocksActivityInjector and injects this activity at most once. onCreate then gives the
 * manager's SavedStateHandleHolder the default creation extras, and onDestroy clears that holder.
 * The default ViewModel factory comes from DefaultViewModelFactories, which wraps the superclass
 * factory.
 */
package co.belrovel.android.features.verticalBlocks;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VerticalBlocksActivity extends ComposeBaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so the double-checked locking in getComponentManager hands other threads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder componentManager;

  /**
   * Guards inject so that repeated context-available callbacks inject members only once.
   */
  private boolean injected = false;

  Hilt_VerticalBlocksActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Only for an dagger.hilt.internal.GeneratedComponentManager application; otherwise componentManager stays null and onDestroy skips
   * clear().
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // Hands the default creation extras to the holder while it has none.
      componentManager = getComponentManager().getSavedStateHandleHolder();
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Checked first without the lock and again inside it, so two threads racing here still create
    // only one manager.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeat call made while injection runs is skipped rather than
      // injecting twice.
      injected = true;
      ((VerticalBlocksActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the delegate, so view models Hilt does not provide still
    // have a factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
