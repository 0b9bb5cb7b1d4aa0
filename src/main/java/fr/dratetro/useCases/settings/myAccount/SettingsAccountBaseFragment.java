/*
 * Hilt's injecting base for a preference settings screen: it wraps the host context so lookups
 * reach the fragment's component, creates that component manager lazily, and injects
 * SettingsAccountFragment once when first attached. getContext, onGetLayoutInflater and the view
 * model factory all go through the same wrapper and manager.
 */
package fr.dratetro.useCases.settings.myAccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base of SettingsAccountFragment, a preference screen: wraps the host context with FragmentComponentManager and
 * injects the fragment's members on attach.
 */
public abstract class SettingsAccountBaseFragment extends PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManager {
  private ContextWrapper componentContext;
  /**
   * Read once from the host context when the wrapper is first made and never updated after.
   */
  private boolean baseContextReady;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      baseContextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so a null host context gives null instead
    // of creating a wrapper around null.
    if (super.getContext() == null && !baseContextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked with the volatile field and the lock, so concurrent callers get one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag is set before the cast and inject call, so the second onAttach overload and any
    // later attach return early, even if inject threw.
    if (!injected) {
      injected = true;
      ((SettingsAccountFragmentInjector) generatedComponent()).inject((SettingsAccountFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
