/*
 * Base preference fragment that wraps its context for dependency lookup and injects the
 * FeatureToggleFragment once. Either onAttach overload builds the ContextWrapper and then calls
 * inject(). inject() takes the component from a FragmentComponentManager that is created lazily
 * and shared across threads, and hands this fragment to it. getContext returns the wrapper rather
 * than the raw context, and the layout inflater is cloned over a similar wrapper so inflated views
 * see it too.
 */
package co.belrovel.android.developertools.ui.featuretoggle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_FeatureToggleFragment extends androidx.preference.PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Read from a flag when the wrapper is built; while false, getContext returns null whenever the
   * underlying fragment context is null.
   */
  private boolean androidContextReady;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void initializeComponentContext() {
    // The wrapper is built only once; later calls keep the first wrapper even if
    // super.getContext() now returns another context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      androidContextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Lazily creates the component manager, guarded by double-checked locking.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !androidContextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Set first, so the two onAttach paths together still inject only once.
      injected = true;
      ((FeatureToggleFragmentComponent) generatedComponent()).injectFeatureToggleFragment(((FeatureToggleActivity.FeatureToggleFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A repeated attach is accepted only for the activity the existing wrapper resolves to; any
    // other activity makes checkState throw with this message.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
