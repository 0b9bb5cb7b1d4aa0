/*
 * Base activity that creates an ActivityComponentManager per instance on demand and uses the
 * component it returns to inject the concrete PersonalDataActivity. The constructor registers a
 * context-available listener that calls inject, and a flag limits injection to one run. After the
 * superclass onCreate, the manager's SavedStateHandleHolder is fetched and given creation extras
 * if invalid. onDestroy clears that holder after the superclass teardown. The default ViewModel
 * factory is Hilt's activity factory wrapping the superclass one.
 */
package co.belrovel.android.features.profile.personalData;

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

public abstract class Hilt_PersonalDataActivity extends ComposeBaseActivity implements
    GeneratedComponentManager {
  /**
   * Volatile, so a thread reading it without the lock sees either null or a fully constructed
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the injection call, so a repeated or reentrant inject does nothing, and a failed
   * injection is not attempted again.
   */
  private boolean injected = false;

  Hilt_PersonalDataActivity() {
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
    // If the application is not a GeneratedComponentManager, the holder remains null and
    // onDestroy leaves it alone.
    if (getApplication() instanceof GeneratedComponentManager) {
      // This is the same manager inject may already have built, because getComponentManager
      // creates it at most once.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The outer check avoids locking after creation. The inner check, under the lock, keeps a
    // waiting thread from replacing the manager another thread just created.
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
   * Called only from inside the lock in getComponentManager, so an override runs at most once per
   * activity instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The unchecked cast is valid only when this object is a PersonalDataActivity. The
      // package-private constructor confines subclasses to this package.
      injected = true;
      ((PersonalDataActivityInjector) generatedComponent()).injectPersonalDataActivity((PersonalDataActivity) UnsafeCasts.unsafeCast(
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
