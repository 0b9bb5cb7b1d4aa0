/*
 * Base activity that supplies IssuePageActivity with its dependencies via a lazily created
 * ActivityComponentManager. Construction registers a context-available listener whose only job is
 * calling inject; inject casts the manager's component to IssuePageActivityInjector and passes the
 * activity in. In onCreate the activity takes the manager's SavedStateHandleHolder and seeds it
 * with default creation extras when invalid, and onDestroy clears it.
 * getDefaultViewModelProviderFactory routes view-model creation through Hilt's activity factory.
 */
package co.belrovel.android.features.issuePage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_IssuePageActivity extends ComposeBaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager {
  // Cleared when the activity is destroyed.
  private SavedStateHandleHolder lifecycleHolder;

  // Created lazily by getComponentManager().
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Guard read and written by inject so that repeated calls do not inject the activity twice.
   */
  private boolean injected = false;

  Hilt_IssuePageActivity() {
    super();
    addInjectionListener();
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupRetainedComponent() {
    // When the application is not an dagger.hilt.internal.GeneratedComponentManager, lifecycleHolder stays null and onDestroy does nothing
    // with it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHolder.isInvalid()) {
        lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Single access point for the manager; generatedComponent and setupRetainedComponent both go
   * through it, so every lookup shares one ActivityComponentManager for this instance.
   */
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
    // Subclasses may override this to supply another manager; getComponentManager calls it only
    // once per instance because the result is cached.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IssuePageActivityInjector) generatedComponent()).injectIssuePageActivity((IssuePageActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the cached manager, so inject and any other caller of generatedComponent reach
    // the same ActivityComponentManager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null unless setupRetainedComponent obtained a holder, so release happens only for an dagger.hilt.internal.GeneratedComponentManager
    // application.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
