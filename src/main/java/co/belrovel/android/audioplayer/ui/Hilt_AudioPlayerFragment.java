/*
 * Connects AudioPlayerFragment to Hilt: on attach it wraps the host context, then casts the
 * fragment component to AudioPlayerFragmentInjector and injects the fragment once.
 * componentManager() builds the FragmentComponentManager lazily under double-checked locking, and
 * generatedComponent() delegates to it. getContext() and onGetLayoutInflater() both hand out
 * context wrappers built from this fragment, and Hilt's fragment factory wraps the default
 * ViewModel factory.
 */
package co.belrovel.android.audioplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;


public abstract class Hilt_AudioPlayerFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * volatile so the unlocked first null check in componentManager() sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // This is set in initializeComponentContext, which is called from onAttach and getContext.
  private ContextWrapper componentContext;

  // When set, getContext() keeps returning the wrapped context even if the host context is gone.
  private boolean contextAvailable;

  /**
   * Both onAttach overloads call inject(); this flag keeps the fragment from being injected twice
   * when both run.
   */
  private boolean injected = false;

  Hilt_AudioPlayerFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so two threads that both saw null do not create two managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only alongside the wrapper, which is built once, so this flag is never refreshed
      // later. It also means contextAvailable being true implies componentContext is already
      // non-null.
      contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Detached with the flag unset returns null. With the flag set, the existing wrapper is
    // returned even though the host context is gone.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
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
    ContextWrapper wrapper = componentContext;
    // Fails if an earlier attach built a wrapper whose activity is not this activity, because the
    // cached wrapper would still point at the old one.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AudioPlayerFragmentInjector) generatedComponent()).inject((AudioPlayerFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass default factory to Hilt's getFragmentFactory. The factory that call
    // returns is used for this fragment's ViewModels.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater makes views inflated by this fragment get the context from FragmentComponentManager.c
    // instead of the host inflater's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
