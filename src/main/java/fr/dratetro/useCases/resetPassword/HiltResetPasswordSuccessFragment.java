/*
 * Base fragment for ResetPasswordSuccessFragment that, on attach, wraps its context through
 * FragmentComponentManager and injects the fragment once via ResetPasswordSuccessFragmentInjector.
 * getContext hands out that same wrapper, and the inflater is cloned around another wrapper so
 * inflated views share the component-aware context. Component access goes through one lazily built
 * FragmentComponentManager, guarded by componentLock. View models come from Hilt's fragment
 * factory, with the default factory as the fallback.
 */
package fr.dratetro.useCases.resetPassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltResetPasswordSuccessFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before the injector runs, so a second onAttach path finds it set and skips
     * injection.
     */
    private boolean injected = false;
    /**
     * Created once, on the first attach or non-null getContext call, and kept for the fragment's
     * lifetime.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is built. While it is true, getContext
     * keeps returning the wrapper even after super.getContext() becomes null.
     */
    private boolean hasBaseContext;

    /**
     * No layout id is passed, so Fragment's default onCreateView inflates nothing for this base.
     */
    HiltResetPasswordSuccessFragment() {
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
        // With no host context and hasBaseContext false, the method returns null rather than
        // wrapping a null context.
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
            ((ResetPasswordSuccessFragmentInjector) generatedComponent()).inject((ResetPasswordSuccessFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when an existing wrapper belongs to another activity, so the fragment cannot be
        // carried to a new host. On the first attach the wrapper is still null and the check
        // passes.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // This overload and the Activity one may both run for one attach, so the wrapper null
        // check and the injected flag keep the setup single.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive the context from FragmentComponentManager.createContextWrapper, not the bare host
        // context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // Once a manager exists, the first check returns it without locking. The second check
        // under componentLock stops two threads from both creating one.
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
