/*
 * Base activity that injects FirstScreenActivity's dependencies as soon as a context is available.
 * A lazily built ActivityComponentManager supplies the component whose injectFirstScreenActivity
 * performs the injection, and the same manager backs generatedComponent. The default view-model
 * factory is wrapped so that view models can be created through that component.
 */
package fr.dratetro.useCases.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_FirstScreenActivity extends BaseActivity implements GeneratedComponentManager {

  /**
   * volatile pairs with the double-checked locking in getComponentManager so that other threads
   * see a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards against injecting twice if the context listener fires more than once.
   */
  private boolean injected = false;

  Hilt_FirstScreenActivity() {
    super();
    // Registered in the constructor so injection is triggered the moment the context becomes
    // available.
    _registerContextListener();
  }

  private void _registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager getComponentHolder() {
    return getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting so a re-entrant call does nothing; the cast assumes this
      // instance is a FirstScreenActivity.
      injected = true;
      ((FirstScreenComponent) generatedComponent()).injectFirstScreenActivity((FirstScreenActivity) UnsafeCasts.unsafeCast(this));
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
}
