/*
 * Sets up Dagger Hilt injection for SettingsRestoreSubscriptionsActivity, which extends this
 * class. A context listener registered in the constructor calls inject, which casts the activity
 * component to SettingsRestoreSubscriptionsActivityInjector and fills the activity's fields. The
 * component is obtained from an ActivityComponentManager created on first use. After the base
 * onCreate, the saved-state holder gets default view-model extras, and onDestroy clears it.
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
public abstract class Hilt_SettingsRestoreSubscriptionsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * The listener is registered before any lifecycle callback, so it is ready when the context
   * first becomes available.
   */
  Hilt_SettingsRestoreSubscriptionsActivity() {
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
    // When the application is not a component manager, no holder is fetched and componentManager
    // remains null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentManager = getComponentManager().getSavedStateHandleHolder();

      // Default extras are handed over only when the holder reports itself invalid.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private SavedStateHandleHolder componentManager;

  /**
   * Double-checked locking: the volatile read avoids locking once the manager exists, and the
   * inner null check keeps two threads from creating two managers.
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
    // After the first call the flag makes inject do nothing, so fields are set at most once.
    if (!injected) {
      injected = true;
      ((SettingsRestoreSubscriptionsActivityInjector) generatedComponent()).inject((SettingsRestoreSubscriptionsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models requested by this activity come from Hilt, falling back on the framework's
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Extras are attached only once the base onCreate has returned.
    injectViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skips clearing when no holder was fetched in onCreate.
    if (componentManager != null) {
    componentManager.clear();
    }
  }


}
