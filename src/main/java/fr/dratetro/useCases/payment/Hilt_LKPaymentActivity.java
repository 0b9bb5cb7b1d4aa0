/*
 * Base class for LKPaymentActivity that hooks Hilt injection into the activity lifecycle. The
 * constructor registers a context-available listener, and that listener runs injectActivity as
 * soon as the activity has a context. The component manager is created lazily with double-checked
 * locking on a volatile field guarded by componentLock. The same component then serves both
 * injection and the default ViewModel factory. The injected flag limits injection to one run per
 * instance.
 */
package fr.dratetro.useCases.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_LKPaymentActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_LKPaymentActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that ViewModels can be built from this activity's Hilt
    // component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
        synchronized (componentLock) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            if (componentManager == null) {
                componentManager = createComponentManager();
            }
        }
    }
    return componentManager;
  }

  public dagger.hilt.internal.GeneratedComponentManager getComponentManagerHolder() {
    return getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before inject runs, so a repeated context callback skips injection instead
      // of injecting twice.
      injected = true;
      ((LKPaymentActivity_GeneratedInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<LKPaymentActivity>unsafeCast(this));
    }
  }
}
