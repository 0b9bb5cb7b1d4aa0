/*
 * Gives SettingsSubscriptionsFragment, a preference fragment, Dagger Hilt injection. On attach it
 * wraps the host context once in a component-aware ContextWrapper, then calls inject, which asks
 * the fragment component for a SettingsSubscriptionsFragmentInjector. getContext and
 * onGetLayoutInflater both hand out wrapped contexts so lookups and inflated views see the
 * fragment component. The FragmentComponentManager is created lazily under a lock and shared by
 * generatedComponent and componentManager.
 */
package fr.dratetro.useCases.settings.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

@SuppressWarnings("all")
public abstract class HiltSettingsSubscriptionsFragment extends androidx.preference.PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Created on the first attach and kept afterwards; it is never reset to null here.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from Hilt's FragmentGetContextFix flag; it decides whether getContext still returns the
   * wrapper once the base context is gone.
   */
  private boolean contextAvailable;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; later calls change nothing.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  // Injection marker
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach with the flag false, the base context is null and null is
    // returned; otherwise the cached wrapper is returned.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsSubscriptionsFragmentInjector) generatedComponent()).inject((SettingsSubscriptionsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * The wrapper is built before inject, and the injected flag makes the second onAttach overload's
   * inject call a no-op.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The cloned inflater carries a component-aware context, so views inflated by this fragment
    // can reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Double-checked locking: the volatile field skips the lock once set, and the inner null check
   * stops two threads from each creating a manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if the fragment is attached again to a different activity than the one its wrapper
    // was built for; on the first attach the wrapper is null, so the check passes.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
