/*
 * Hooks Hilt injection into LKRootActivity. The constructor registers a context-available
 * listener. When the activity's context is ready, injectActivity casts the activity component to
 * LKRootActivityInjector and injects the activity once. The ActivityComponentManager is built
 * lazily and shared by generatedComponent, getComponentManagerHolder and that injection path. The
 * default ViewModel factory is wrapped so Hilt can supply view models.
 */
package fr.dratetro.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LKRootActivity extends LKFragmentActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so the double-checked read in getComponentManager sees a fully built manager when
   * another thread created it.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectActivity so fields are injected only the first time, even if the context listener
   * fires again.
   */
  private boolean injected = false;

  Hilt_LKRootActivity() { _init(); }

  private void _init() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public GeneratedComponentManager getComponentManagerHolder() { return getComponentManager(); }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Factories for view models that Hilt does not provide fall back to the one from super.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((LKRootActivityInjector) this.generatedComponent()).injectLKRootActivity(
        (LKRootActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
