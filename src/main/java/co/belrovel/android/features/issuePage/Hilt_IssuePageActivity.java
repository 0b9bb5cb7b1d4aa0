package co.belrovel.android.features.issuePage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.ComposeBaseActivity;

import dagger.hilt.android.internal.managers.f_2;

/**
 * IssuePageActivity's members are filled in once from generatedComponent() after the context
 * becomes available.
 */
public abstract class Hilt_IssuePageActivity extends ComposeBaseActivity implements
    eo.c_2 {
  // Cleared when the activity is destroyed.
  private f_2 lifecycleHolder;

  // Created lazily by getComponentManager().
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Set ahead of the injector call, so injection is attempted at most once, even if it throws.
   */
  private boolean injected = false;

  Hilt_IssuePageActivity() {
    super();
    // Registered in the constructor so it already exists when super.onCreate fires the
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
    // When the application is not an eo.b_2, lifecycleHolder stays null and onDestroy does nothing
    // with it.
    if (getApplication() instanceof eo.b_2) {
      lifecycleHolder = getComponentManager().b();
      if (lifecycleHolder.b()) {
        lifecycleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // The volatile field plus a second check under the lock yields a single manager, even under
    // concurrent first calls.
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IssuePageActivityInjector) generatedComponent()).injectIssuePageActivity((IssuePageActivity) eo.e_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Keep this call first: injection happens inside it, before setupRetainedComponent uses the
    // component manager.
    super.onCreate(bundle);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null unless setupRetainedComponent obtained a holder, so release happens only for an eo.b_2
    // application.
    if (lifecycleHolder != null) {
      lifecycleHolder.a();
    }
  }
}
