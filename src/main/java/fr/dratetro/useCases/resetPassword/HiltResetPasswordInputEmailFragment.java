/*
 * Base fragment for ResetPasswordInputEmailFragment. On attach it wraps the host context with
 * FragmentComponentManager and injects the fragment once through
 * ResetPasswordInputEmailFragmentInjector. getContext returns that same wrapper, and a separate
 * wrapper is built around the layout inflater, so both callers and inflated views see a
 * component-aware context. A lazily created FragmentComponentManager, guarded by componentLock,
 * supplies the component to inject and generatedComponent. View models come from Hilt's fragment
 * factory layered over the default one.
 */
package fr.dratetro.useCases.resetPassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltResetPasswordInputEmailFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector is called, so running both onAttach overloads still injects only
     * once.
     */
    private boolean injected = false;
    /**
     * Built at most once, by the first attach or getContext call that gets past the null check;
     * nothing here resets it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Recorded when the wrapper is built. If FragmentGetContextFix.isFragmentGetContextFixDisabled returned true, getContext keeps returning
     * the wrapper after super.getContext() becomes null.
     */
    private boolean hasBaseContext;

    HiltResetPasswordInputEmailFragment(int contentLayoutId) {
        // Forwards the layout id to Fragment, which inflates that layout as the fragment's view.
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
        // Before attach, super.getContext() is null. Unless hasBaseContext is true, the method
        // then returns null instead of building a wrapper around a missing context.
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
            ((ResetPasswordInputEmailFragmentInjector) generatedComponent()).inject((ResetPasswordInputEmailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, so one fragment instance
        // is never reattached to another host. On the first attach contextWrapper is null and the
        // check passes.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) can also invoke the Activity overload, so both paths
        // depend on the wrapper null check and the injected flag to run setup once.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so views inflated for this fragment get the context from FragmentComponentManager.createContextWrapper
        // instead of the host's context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // The unlocked check skips the lock once a manager exists. The second check inside
        // componentLock keeps two threads from each creating one.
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
