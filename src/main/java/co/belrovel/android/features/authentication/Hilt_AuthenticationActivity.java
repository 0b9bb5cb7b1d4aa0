/*
 * Base class for AuthenticationActivity that builds its Hilt activity component on first use and
 * injects the activity's fields once its context is available. generatedComponent, inject and
 * retainComponent all share one component manager, which is created lazily under a lock. When the
 * application is itself a component manager, onCreate keeps the saved-state holder and onDestroy
 * clears it.
 */
package co.belrovel.android.features.authentication;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_AuthenticationActivity
    extends ComposeBaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  Hilt_AuthenticationActivity() {
    super();
    // The listener is registered in the constructor so it is in place before onCreate reports that
    // the context is available. Injection therefore happens before the subclass's own onCreate
    // code runs.
    registerContextListener();
  }

  private boolean injected = false;

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder retainedManager;

  private void retainComponent() {
    // Retention happens only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise retainedManager
    // stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      retainedManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedManager.isInvalid()) {
        retainedManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * The field is volatile so a thread that finds it non-null outside the lock also sees a fully
   * built manager. The lock ensures that only one manager is ever created.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override()
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting so a repeated context callback cannot inject the fields a
      // second time.
      injected = true;
      ((AuthenticationActivityInjector) (generatedComponent())).inject(
          ((AuthenticationActivity) (dagger.hilt.internal.UnsafeCasts.unsafeCast(this))));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory as the delegate so view models requested from this activity can
    // be built through Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    retainComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not an dagger.hilt.internal.GeneratedComponentManager, so nothing is released in that case.
    if (retainedManager != null) {
      retainedManager.clear();
    }
  }
}
