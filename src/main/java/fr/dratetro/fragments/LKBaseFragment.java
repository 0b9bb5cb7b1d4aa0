package fr.dratetro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base of the older generation's fragments (the library issue pages, the feed), on the app's BaseFragment, written from
 * their calls: a Hilt base (it wraps the host context with FragmentComponentManager and injects members on attach: a
 * fragment with injected fields of its own overrides inject() with its injector), the signed-in user's handler, and the
 * members the library root and the tabs call on a page (scroll to top, back to the page's root, edit mode, screen
 * tracking), which do nothing on a page that has no such state.
 */
public abstract class LKBaseFragment extends co.belrovel.android.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
  @javax.inject.Inject
  public co.belrovel.android.domain.handlers.impl.UserHandlerImpl userHandler;

  /** An article asked for (by a link) before the page could show it: the page opens it once it can. */
  protected String pendingArticleKey;

  private ContextWrapper componentContext;
  private boolean baseContextReady;

  protected LKBaseFragment() {
    super();
  }

  public void scrollToTop() {
  }

  public void backToRoot() {
  }

  public void sendSegmentTracker() {
  }

  public boolean isOnEditMode() {
    return false;
  }

  public void setOnEditMode(boolean isEditMode) {
  }

  /**
   * Body runs once per instance. Later attaches reuse componentContext, and baseContextReady is
   * not recomputed.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      baseContextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Creates the FragmentComponentManager. This method can be overridden if a custom
   * implementation is needed.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only before the first initialisation. After that the wrapper is returned even
    // while detached, if baseContextReady is set.
    if (super.getContext() == null && !baseContextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory instead of replacing it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * volatile so the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected boolean injected = false;

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so the other onAttach overload or a reattach does not inject again.
      injected = true;
      ((LKBaseFragmentInjector) generatedComponent()).injectLKBaseFragment(this);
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
    ContextWrapper wrappedActivity = componentContext;
    dagger.hilt.internal.Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the wrapped context.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }
}
