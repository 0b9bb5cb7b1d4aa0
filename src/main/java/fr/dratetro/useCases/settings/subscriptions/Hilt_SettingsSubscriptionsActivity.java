/*
 * Sets up Dagger Hilt injection for SettingsSubscriptionsActivity, which extends this class. The
 * constructor adds a context listener whose inject call casts the activity component to
 * SettingsSubscriptionsActivityInjector and fills the activity's fields, such as its
 * TrackingHandler. The component comes from an ActivityComponentManager built lazily on first use.
 * Once the base onCreate returns, the saved-state holder receives default view-model extras, and
 * onDestroy clears it.
 */
package fr.dratetro.useCases.settings.subscriptions;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

@SuppressWarnings("all")
public abstract class Hilt_SettingsSubscriptionsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Registering the listener here, before any lifecycle callback, means injection can run as soon
   * as the context exists.
   */
  Hilt_SettingsSubscriptionsActivity() {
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
    // The holder is fetched only when the application is a component manager; otherwise the field
    // stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentManager = getComponentManager().getSavedStateHandleHolder();

      // Extras are set only while the holder reports itself invalid.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private SavedStateHandleHolder componentManager;

  /**
   * Double-checked locking: the volatile field keeps the fast path lock-free, and the second null
   * check under the lock prevents a duplicate manager.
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
    // The flag makes repeat calls no-ops, so the handler is injected at most once per instance.
    if (!injected) {
      injected = true;
      ((SettingsSubscriptionsActivityInjector) generatedComponent()).inject((SettingsSubscriptionsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory so Hilt can build view models requested here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs only after the base onCreate has returned.
    injectViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is cleared only if onCreate fetched one.
    if (componentManager != null) {
    componentManager.clear();
    }
  }


}
