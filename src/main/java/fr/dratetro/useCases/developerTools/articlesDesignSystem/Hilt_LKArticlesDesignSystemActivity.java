/*
 * Hilt base class that injects dependencies into LKArticlesDesignSystemActivity. The constructor
 * registers a context-available listener that calls inject, which pulls the generated component
 * from a lazily created ActivityComponentManager. onCreate then fetches the SavedStateHandleHolder
 * and gives it the view-model creation extras if it is invalid. onDestroy clears that holder. The
 * view-model factory is also routed through Hilt's default activity factory.
 */
package fr.dratetro.useCases.developerTools.articlesDesignSystem;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LKArticlesDesignSystemActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile so the double-checked locking in getComponentManager never hands out a partly built
   * manager to another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject so the component's injection method runs at most once per instance.
   */
  private boolean injected = false;

  Hilt_LKArticlesDesignSystemActivity() {
    super();
    // The listener is dispatched during super.onCreate, so fields are injected before
    // _injectIfNeededIn runs.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void _injectIfNeededIn() {
    // The holder is set only when the application is a GeneratedComponentManager. Otherwise the field stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder gets the activity's default view-model creation extras. A valid one
      // keeps the extras it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: the first null test skips the lock once the manager exists, and the
   * second stops two threads that both saw null from creating two managers.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Returns the same lazily created manager as getComponentManager, typed as
   * GeneratedComponentManager.
   */
  public GeneratedComponentManager V0() {
    return getComponentManager();
  }

  /**
   * getComponentManager calls this at most once. Subclasses may override it to supply another
   * manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The component is cast to ArticlesDesignSystemComponent, and this is cast to the concrete
   * activity that the component's method expects.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArticlesDesignSystemComponent) generatedComponent()).injectLKArticlesDesignSystemActivity((LKArticlesDesignSystemActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the parent's factory so Hilt's activity factory is used for view models.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _injectIfNeededIn();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
