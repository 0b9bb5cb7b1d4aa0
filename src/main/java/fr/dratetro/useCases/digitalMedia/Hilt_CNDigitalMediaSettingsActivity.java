/*
 * Hilt base class that injects dependencies into CNDigitalMediaSettingsActivity. Injection runs
 * from a context-available listener registered in the constructor, guarded by a once-only flag.
 * The ActivityComponentManager behind it is created lazily under a lock. After super.onCreate, the
 * SavedStateHandleHolder is read from that manager and primed with creation extras if invalid.
 * onDestroy clears the holder whenever one was fetched.
 */
package fr.dratetro.useCases.digitalMedia;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_CNDigitalMediaSettingsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile is required for the unlocked null test in getComponentManager to see a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the component call, so a repeated context-available callback does not inject a
   * second time.
   */
  private boolean injected = false;

  Hilt_CNDigitalMediaSettingsActivity() {
    super();
    // Registration happens at construction because the listener must be in place before onCreate
    // dispatches context availability.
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
    // No holder is fetched unless the application is a dagger.hilt.internal.GeneratedComponentManager, which leaves the field null for
    // onDestroy.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are only supplied when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Checks for null once without the lock and again inside it, so a single manager is built even
   * under concurrent first calls.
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
   * Gives the same manager instance as getComponentManager, under the GeneratedComponentManager
   * type.
   */
  public dagger.hilt.internal.GeneratedComponentManager V0() {
    return getComponentManager();
  }

  /**
   * Overridable factory for the manager. Only the first getComponentManager call reaches it.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Casts the generated component to DigitalMediaSettingsComponent and passes this, cast to
   * CNDigitalMediaSettingsActivity, for field injection.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DigitalMediaSettingsComponent) generatedComponent()).injectCNDigitalMediaSettingsActivity((CNDigitalMediaSettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The parent's factory is passed to Hilt's DefaultViewModelFactories, which returns the
    // factory used for this activity's view models.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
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
