/*
 * Gives the onboarding offer activity Hilt injection. A context-available listener set up in the
 * constructor calls injectOnce, which casts the lazily built component to
 * OnBoardingOfferActivityInjector and injects this activity. getComponentManager creates the
 * single ActivityComponentManager. onCreate and onDestroy obtain and clear that manager's
 * SavedStateHandleHolder. The default view model factory is Hilt's activity factory wrapping the
 * inherited one.
 */
package fr.dratetro.useCases.signup.offer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_OnBoardingOfferActivity extends BaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager {

  private SavedStateHandleHolder retainedComponentManager;

  // Lazily created instance of the component manager.
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Locks only the creation in getComponentManager; the volatile componentManager field makes the
   * unlocked read safe to return.
   */
  private final Object componentManagerLock = new Object();
  /**
   * Guards injectOnce: true from the first call on, for the life of this instance.
   */
  private boolean injected = false;

  /**
   * Wiring the listener here means injection waits until a context exists instead of running in
   * the constructor.
   */
  Hilt_OnBoardingOfferActivity() {
    registerComponentListener();
  }

  private void registerComponentListener() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_OnBoardingOfferActivity.this.injectOnce();
          }
        });
  }

  private void initializeRetainedComponent() {
    // Runs from onCreate after super.onCreate, so view-model creation extras are available;
    // otherwise the holder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras.
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Double-checked locking so the component manager is created only once.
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

  public dagger.hilt.internal.GeneratedComponentManager P() {
    return getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * The flag is flipped before the injector call, so further calls return at once. A component
   * that does not implement OnBoardingOfferActivityInjector makes the cast throw
   * ClassCastException.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((OnBoardingOfferActivityInjector) generatedComponent())
          .injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the inherited factory to DefaultViewModelFactories as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeRetainedComponent();
  }

  /**
   * The null check covers applications that are not dagger.hilt.internal.GeneratedComponentManager, where no retained manager was set.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }
}
