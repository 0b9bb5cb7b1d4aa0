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
 * Sets up the component context wrapper and a lazily built component manager. It also injects
 * LKSearchFilterFragment exactly once across repeated attaches.
 */
public abstract class SearchFilterFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
  /** Context wrapper handed out to the fragment once it is attached. */
  private ContextWrapper componentContext;

  /**
   * Read from super.getContext() when the wrapper is first built. While it is false, getContext
   * returns null once the fragment is detached.
   */
  private boolean disableGetContextFix;

  /** Lazily created component manager. */
  private volatile FragmentComponentManager componentManager;

  /** A lock for {@link #componentManager}. */
  private final Object componentManagerLock = new Object();

  /** Whether this fragment has been injected by Hilt. */
  private boolean injected = false;

  SearchFilterFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /** Create a {@link ContextWrapper} if not already created. */
  private void initializeComponentContext() {
    // Built once and then reused. A later attach keeps the first wrapper, which is why
    // onAttach(Activity) checks that the activity is the same.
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
    // Without the flag, a detached fragment reports no context instead of the wrapper from its
    // earlier attachment.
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
    // The flag is set before injecting, so an injection that throws is never retried.
    if (!injected) {
      injected = true;
      ((SearchFilterFragmentComponent) generatedComponent()).injectSearchFilterFragment((LKSearchFilterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both attach paths create the wrapper before injecting.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over the component wrapper, so views inflated by this fragment get the
    // fragment's component context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Get the {@link FragmentComponentManager}.
   *
   * <p>This is a single getter for {@link #componentManager} so that all creation of the component
   * happens in {@link #createComponentManager()}.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking. The volatile field makes the unsynchronized first read see a fully
    // built manager.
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
    // Passes on the first attach, when there is no wrapper yet, or when the activity is unchanged.
    // Reattaching to another activity fails with this message.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
