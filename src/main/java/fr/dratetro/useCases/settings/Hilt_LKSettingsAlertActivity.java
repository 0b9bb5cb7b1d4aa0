/*
 * Base class for LKSettingsAlertActivity that runs Hilt injection when the activity's context
 * becomes available, through a listener registered in the constructor. A lazily created
 * ActivityComponentManager, built under componentLock and published through a volatile field,
 * supplies the component. Three paths use that component: injection, the default ViewModel
 * factory, and the holder interface's componentManager(). The injected flag makes injection run at
 * most once per instance.
 */
package fr.dratetro.useCases.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_LKSettingsAlertActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_LKSettingsAlertActivity() {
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
    // The superclass factory is wrapped so that ViewModels requested by this activity come from
    // its Hilt component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
        synchronized (componentLock) {
            // The second check inside the lock keeps concurrent first callers from each building a
            // separate manager.
            if (componentManager == null) {
                componentManager = createComponentManager();
            }
        }
    }
    return componentManager;
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the injector is called, so a later context callback does nothing.
      injected = true;
      ((LKSettingsAlertActivity_GeneratedInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<LKSettingsAlertActivity>unsafeCast(this));
    }
  }
}
