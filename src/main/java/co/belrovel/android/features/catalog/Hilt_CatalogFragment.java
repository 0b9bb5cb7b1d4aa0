/*
 * Base class for CatalogFragment that ties it to a Hilt fragment component and injects its fields
 * on attach. The component manager is built lazily under a lock. onAttach builds a context wrapper
 * around the host context and then injects. getContext hands out that wrapper, and
 * onGetLayoutInflater clones the inflater around a similar wrapper.
 */
package co.belrovel.android.features.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_CatalogFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  Hilt_CatalogFragment() {
    super();
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  private ContextWrapper componentContext;

  private boolean fragmentGetContextFixEnabled;

  /**
   * Runs only once per fragment instance: the wrapper and the flag taken from the host context on
   * the first attach are kept afterwards, because componentContext is never reset.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without the context fix, a detached fragment reports no context.
    if (super.getContext() == null && !fragmentGetContextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach comes first so super.getContext is already set when the wrapper is built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CatalogFragmentInjector) generatedComponent()).inject(
          ((CatalogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapping this fragment, so they can reach
    // its component.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.
        getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On a repeat attach the wrapper already exists, and its activity must be the one now
    // attaching, or checkState throws IllegalStateException.
    ContextWrapper wrappedContext = componentContext;
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Both onAttach overloads can run for the same attach; the null check in
    // initializeComponentContext and the injected flag make the second pass do nothing.
    inject();
  }
}
