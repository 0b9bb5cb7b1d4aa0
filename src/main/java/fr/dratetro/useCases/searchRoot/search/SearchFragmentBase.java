package fr.dratetro.useCases.searchRoot.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import co.belrovel.android.BaseFragment;

/**
 * Base for LKSearchFragment. It creates the context wrapper, lazily builds the component manager
 * and injects the fragment only once.
 */
public abstract class SearchFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
  /** Context wrapper handed out to the fragment once it is attached. */
  private ContextWrapper componentContext;

  /**
   * Taken from super.getContext() when the wrapper is created. When false, a detached fragment
   * gets null from getContext instead of the old wrapper.
   */
  private boolean disableGetContextFix;

  /** Lazily created component manager. */
  private volatile FragmentComponentManager componentManager;

  /** A lock for {@link #componentManager}. */
  private final Object componentManagerLock = new Object();

  /** Whether this fragment has been injected by Hilt. */
  private boolean injected = false;

  SearchFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /** Create a {@link ContextWrapper} if not already created. */
  private void initializeComponentContext() {
    // The first wrapper is kept for the life of the fragment. The activity check in
    // onAttach(Activity) relies on this.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /** Return a new {@link FragmentComponentManager}. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Return the component of {@link #getComponentManager()}. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returning null here keeps a detached fragment from using a wrapper around a context it no
    // longer belongs to.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Guards against a second injection from the other onAttach overload; the flag is set first.
    if (!injected) {
      injected = true;
      ((SearchFragmentComponent) generatedComponent()).injectSearchFragment((LKSearchFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the component wrapper, so views inflated for this fragment resolve through
    // it.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Get the {@link FragmentComponentManager}.
   *
   * <p>This is a single getter for {@link #componentManager} so that all creation of the component
   * happens in {@link #createComponentManager()}.
   */
  public final FragmentComponentManager getComponentManager() {
    // Lock-free once built. The volatile write publishes the manager safely to the unsynchronized
    // read.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity
    ContextWrapper wrapper = componentContext;
    // A retained fragment reattached to a different activity fails here. Attaching for the first
    // time, or again to the same activity, passes.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Passes no content layout id to BaseFragment, unlike the other constructor.
   */
  SearchFragmentBase() {
  }
}
