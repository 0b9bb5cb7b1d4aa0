/*
 * Base activity that performs dependency injection for IssuesActivity through one
 * ActivityComponentManager built on demand. A context-available listener added by the constructor
 * calls inject, which casts the manager's component to IssuesActivityInjector and hands it this
 * activity. After super.onCreate, setupRetainedComponent obtains the manager's
 * SavedStateHandleHolder and gives an invalid one the default creation extras; onDestroy clears
 * it. The default view-model factory is replaced by Hilt's activity factory wrapping the
 * superclass one.
 */
package co.belrovel.android.features.issues;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_IssuesActivity extends ComposeBaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager {
  // Cleared when the activity is destroyed.
  private SavedStateHandleHolder lifecycleHolder;

  // Created lazily by getComponentManager().
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Lets inject run the injector only on its first call; later calls see true and return.
   */
  private boolean injected = false;

  Hilt_IssuesActivity() {
    super();
    addInjectionListener();
  }

  private void addInjectionListener() {
    // The listener ignores the context it receives and only triggers inject, which fires when
    // androidx dispatches context availability during super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupRetainedComponent() {
    // Only an dagger.hilt.internal.GeneratedComponentManager application assigns lifecycleHolder; otherwise it stays null for onDestroy.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHolder.isInvalid()) {
        // A holder reported invalid gets this activity's default view-model creation extras; a
        // valid holder is left untouched.
        lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
      ((IssuesActivityInjector) generatedComponent()).injectIssuesActivity((IssuesActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this activity and the superclass factory to
    // DefaultViewModelFactories.getActivityFactory; its result serves view models requested
    // without an explicit factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Placed after super.onCreate, so injection through the listener has already happened and
    // getComponentManager returns the existing manager.
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards the case where setupRetainedComponent skipped assignment because the application was
    // not an dagger.hilt.internal.GeneratedComponentManager.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
