package fr.dratetro.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Injects TitlesSelectionActivity's fields exactly once from the component returned by
 * generatedComponent().
 */
public abstract class Hilt_TitlesSelectionActivity extends ComposeBaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager {
  // Cleared when the activity is destroyed.
  private SavedStateHandleHolder lifecycleHolder;

  // Created lazily by getComponentManager().
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting: a repeated callback or an injection that throws never triggers a
   * second attempt.
   */
  private boolean injected = false;

  Hilt_TitlesSelectionActivity() {
    super();
    // Adding the listener here guarantees it is in place before onCreate dispatches the
    // context-available event.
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
    // Only an dagger.hilt.internal.GeneratedComponentManager application yields a holder; otherwise the field stays null until
    // destruction.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHolder.isInvalid()) {
        lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the first test avoids locking after creation, and the second
    // prevents two threads creating separate managers.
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
      ((TitlesSelectionActivityInjector) generatedComponent())
          .inject((TitlesSelectionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // super.onCreate comes first because it triggers injection through the listener before
    // setupRetainedComponent.
    super.onCreate(bundle);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skipped when setupRetainedComponent never assigned a holder, which happens for a non-dagger.hilt.internal.GeneratedComponentManager
    // application.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
