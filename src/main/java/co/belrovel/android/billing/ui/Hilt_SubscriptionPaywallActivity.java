/*
 * Makes an AppCompat activity injectable: a lazily built component manager supplies the component,
 * and inject() hands the activity to SubscriptionPaywallActivityComponent once. The constructor
 * registers a context-available listener that triggers injection. onCreate then fetches the
 * saved-state holder used by view models, and onDestroy clears it. View models are created through
 * a factory layered over the default one.
 */
package co.belrovel.android.billing.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionPaywallActivity extends AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManager {

  private final Object componentLock = new Object();

  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built manager; componentLock
   * guards the one-time creation.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the component call, so a second inject() call returns at once instead of injecting
   * again.
   */
  private boolean injected = false;

  Hilt_SubscriptionPaywallActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // ComponentActivity dispatches this listener from its onCreate, so injection finishes inside
    // the super.onCreate call, before injectIfNeeded runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // A saved-state holder is fetched only when the application is an dagger.hilt.internal.GeneratedComponentManager; otherwise it stays
    // null and onDestroy skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports invalid, so a valid holder keeps the extras it
      // already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Lazily creates the component manager for this activity.
   */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the first null test keeps later calls cheap, and the second, under
    // the lock, stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      SubscriptionPaywallActivityComponent injector =
          ((SubscriptionPaywallActivityComponent) generatedComponent());
      SubscriptionPaywallActivity objSub = ((SubscriptionPaywallActivity) UnsafeCasts.unsafeCast(this));
      injector.inject(objSub);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework default factory is passed in as the fallback for view models that Hilt's
    // factory does not create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
