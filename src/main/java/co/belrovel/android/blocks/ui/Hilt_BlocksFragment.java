/*
 * Makes a BaseFragment injectable and gives it a context tied to its own component. On attach, the
 * fragment wraps the host context once, then injects itself through BlocksFragmentComponent.
 * getContext and the layout inflater both hand out a wrapped context. A lazily built component
 * manager supplies the component, and view models come from a factory layered over the default
 * one.
 */
package co.belrovel.android.blocks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BlocksFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Read from FragmentGetContextFix when the wrapper is first built; when true, getContext keeps
   * returning the wrapper even after the framework context is gone.
   */
  private boolean hasBaseContext;

  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  Hilt_BlocksFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // The wrapper is built once and never reset, which lets onAttach(Activity) compare it against
    // a later host activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component manager which manages the components for Hilt and this Fragment.
   */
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

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before attach, or after detach unless hasBaseContext is true; otherwise it
    // builds the wrapper if needed and returns it.
    if (super.getContext() == null && !hasBaseContext) {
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
      BlocksFragmentComponent injector = ((BlocksFragmentComponent) generatedComponent());
      BlocksFragment objSub = ((BlocksFragment) UnsafeCasts.unsafeCast(this));
      injector.inject(objSub);
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Fragment.onAttach(Context) calls onAttach(Activity) when a host activity exists, so the
    // wrapper and injection may already be done here; the null test and the injected flag make the
    // repeated calls no-ops.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapped context, so views inflated for this fragment see the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails when the existing wrapper belongs to a different activity, as when the same fragment
    // instance is attached to a new host.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
