/*
 * Base fragment for UpdatePasswordFragment that wraps its context with FragmentComponentManager on
 * attach and injects the fragment once through UpdatePasswordFragmentInjector. The wrapper is
 * cached and returned by getContext, and the layout inflater is cloned around a wrapper so
 * inflated views also get the component-aware context. The component comes from a
 * FragmentComponentManager created on first use under componentLock. View models are resolved by
 * Hilt's fragment factory, with the default factory as the delegate.
 */
package fr.dratetro.useCases.resetPassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltUpdatePasswordFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector is invoked, so repeated onAttach calls inject only the first time.
     */
    private boolean injected = false;
    /**
     * Built by the first attach or getContext call that passes the null check; nothing here clears
     * it afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * Recorded from FragmentGetContextFix alongside the wrapper. When true, getContext returns the
     * wrapper even once super.getContext() is null.
     */
    private boolean hasBaseContext;

    HiltUpdatePasswordFragment(int contentLayoutId) {
        // The layout id goes to Fragment, which inflates it as this fragment's view.
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null when there is no host context and hasBaseContext is false, instead of
        // building a wrapper over null.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((UpdatePasswordFragmentInjector) generatedComponent()).inject((UpdatePasswordFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity while a wrapper already exists. On a
        // first attach contextWrapper is null, so the check passes.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // androidx may route one attach through both overloads, so setup relies on the wrapper
        // null check and the injected flag to happen once.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gives inflated views the context from FragmentComponentManager.createContextWrapper instead of the host's.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // The outer check avoids the lock after creation. The inner check inside componentLock
        // makes sure only one manager is ever created.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }
}
