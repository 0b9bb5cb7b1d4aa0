package fr.dratetro.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for LKPartnerLegalsActivity. Injection is triggered by the context-available callback during
 * onCreate.
 */
public abstract class Hilt_LKPartnerLegalsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  Hilt_LKPartnerLegalsActivity() {
    super();
    // Registered in the constructor, so the listener exists before onCreate dispatches it.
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

  private SavedStateHandleHolder activityRetainedManager;

  private void initializeActivityRetained() {
    // Runs only when the Application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise activityRetainedManager stays
    // null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      activityRetainedManager = getComponentManager().getSavedStateHandleHolder();
      if (activityRetainedManager.isInvalid()) {
        activityRetainedManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory instead of replacing it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initializeActivityRetained();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application check failed or onCreate never ran.
    if (activityRetainedManager != null) {
      activityRetainedManager.clear();
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Creates the ActivityComponentManager. This method can be overridden if a custom
   * implementation is needed.
   */
  protected ActivityComponentManager createActivityRetainedComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * volatile so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createActivityRetainedComponentManager();
        }
      }
    }
    return componentManager;
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Set first, so repeated context-available callbacks inject only once.
      injected = true;
      ((LKPartnerLegalsActivityInjector) generatedComponent()).injectLKPartnerLegalsActivity((LKPartnerLegalsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
