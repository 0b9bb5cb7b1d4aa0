/*
 * Base activity that performs Hilt injection and owns the activity's component manager. The
 * constructor registers a listener that calls inject once a context is available, before
 * injectOnCreate runs in onCreate. inject obtains the component lazily through getComponentManager
 * and performs member injection once. onCreate stores the saved-state holder and onDestroy clears
 * it. The view model factory is wrapped so view models are created through Hilt, with the default
 * factory as fallback.
 */
package co.belrovel.android.developertools.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeveloperToolsBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * The SavedStateHandleHolder set in injectOnCreate; it stays null when the application is not a
   * GeneratedComponentManager.
   */
  private SavedStateHandleHolder componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents inject from running more than once, since the listener and any subclass can both
   * trigger it.
   */
  private boolean injected = false;

  Hilt_DeveloperToolsBaseActivity() {
    super();

    addInjectionListener();
  }

  private void addInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
    });
  }

  private void injectOnCreate() {
    // Skipped when the application is not a GeneratedComponentManager, leaving componentManager null; onDestroy checks
    // for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.componentManager = getComponentManager().getSavedStateHandleHolder();
      // When the holder reports itself invalid, it is given this activity's default view model
      // creation extras.
      if (this.componentManager.isInvalid()) {
        this.componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field is read without the lock, and only a null result
   * takes componentManagerLock and checks again, so createComponentManager runs at most once even
   * with concurrent callers.
   */
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * volatile so that a manager set by one thread is fully visible to threads that read the field
   * outside the lock.
   */
  private volatile ActivityComponentManager activityComponentManager;

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector is called, so a re-entrant call to inject does
      // nothing.
      injected = true;
      ((DeveloperToolsBaseActivityInjector) generatedComponent()).inject((DeveloperToolsBaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

}
