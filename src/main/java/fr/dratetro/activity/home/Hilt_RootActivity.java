package fr.dratetro.activity.home;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import fr.dratetro.activity.LKFragmentActivity;

/**
 * Hilt base class of {@link RootActivity}: creates the activity component and injects the
 * activity once its context is available.
 *
 * @see RootActivity
 */
public abstract class Hilt_RootActivity extends LKFragmentActivity implements GeneratedComponentManager {
  /**
   * volatile so a thread that skips the lock in getComponentManager() sees a fully built manager,
   * not a half-constructed one.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * A private lock object, so code that synchronizes on the activity cannot block or delay
   * creation of the manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a re-entrant call to inject() during injection returns at once.
   */
  private boolean injected = false;

  Hilt_RootActivity() {
    super();
    // Registered in the constructor so injection runs when the context becomes available, inside
    // super.onCreate(), before any subclass code after that call.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Injects the members of {@link RootActivity}; only the first call has an effect.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RootActivityInjector)generatedComponent()).inject((RootActivity)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public GeneratedComponentManager getGeneratedComponentManager() {
    return getComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models the component does not
    // provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Stays null unless the application is a GeneratedComponentManager, so onDestroy() must
   * check it.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityComponentManager;
  private void injectIfNecessary() {
    if (getApplication() instanceof GeneratedComponentManager) {
      activityComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (activityComponentManager.isInvalid()) {
        activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedState) {
    // super.onCreate() comes first so the context listener has already injected this activity.
    super.onCreate(savedState);
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager.
    if (activityComponentManager != null) {
      activityComponentManager.clear();
    }
  }

}
