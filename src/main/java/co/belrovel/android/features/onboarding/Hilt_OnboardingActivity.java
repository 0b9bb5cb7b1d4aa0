/*
 * Base activity that injects the concrete OnboardingActivity through the component of a lazily
 * built, per-instance ActivityComponentManager. A listener registered in the constructor triggers
 * inject when a context becomes available, and a flag keeps injection to one run. onCreate, after
 * the superclass call, fetches the manager's SavedStateHandleHolder and seeds it with creation
 * extras if invalid, and onDestroy clears it.
 */
package co.belrovel.android.features.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnboardingActivity extends ComposeBaseActivity implements
    GeneratedComponentManager {
  /**
   * Volatile, so the unlocked read in getComponentManager never sees a partly built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Raised before the injection call, so a second or reentrant inject returns at once, and a
   * failed injection is not repeated.
   */
  private boolean injected = false;

  Hilt_OnboardingActivity() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull final Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandles() {
    if (getApplication() instanceof GeneratedComponentManager) {
      // getComponentManager returns the same manager that inject may already have created, since
      // it builds one only once.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // The locked recheck keeps two threads that both saw null from each creating a manager. Only
      // the first one assigns it.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The unchecked cast succeeds only when this object is an OnboardingActivity. The
      // package-private constructor restricts subclasses to this package.
      injected = true;
      ((OnboardingActivityInjector) generatedComponent()).injectOnboardingActivity((OnboardingActivity) UnsafeCasts.unsafeCast(
          this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the delegate to Hilt's activity factory rather than
    // replacing it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandles();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
