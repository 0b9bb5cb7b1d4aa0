package fr.dratetro.useCases.welcome;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import fr.dratetro.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects dependencies into BrirorelWelcomeActivity once a context is available.
 */
public abstract class Hilt_BrirorelWelcomeActivity extends BaseActivity
    implements GeneratedComponentManager {

        private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

      /**
       * volatile together with the lock gives double-checked lazy creation in getComponentManager.
       */
      private volatile ActivityComponentManager componentManager;

      private final Object componentManagerLock = new Object();

    private boolean injected = false;

  Hilt_BrirorelWelcomeActivity() {
    super();
    // Registered in the constructor so inject() runs once the context is available, during
    // super.onCreate, before subclass code uses injected fields.
    registerContextListener();
  }

  /**
   * Registers the context listener that will inject the component when the context is available.
   */
    private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is set only when the application holds a component; otherwise it stays null,
    // which onDestroy checks.
    if ((getApplication() instanceof GeneratedComponentManager)) {
      savedStateHandleHolder =
      this.getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder is invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Provides the component managing the lifecycle of this object.
   */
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

    public GeneratedComponentManager getGeneratedComponentManager() {
    return getComponentManager();
  }

  /**
   * Creates the component managing the lifecycle of this object.
   *
   * <p>Override this method to provide your own component.
   */
    protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity through the generated component, only once.
   */
    protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback does not inject twice.
      injected = true;
      ((BrirorelWelcomeActivityInjector) generatedComponent()).injectBrirorelWelcomeActivity((BrirorelWelcomeActivity)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
    public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
      protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
      protected void onDestroy() {
    super.onDestroy();
    // Null when the application was not a GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
