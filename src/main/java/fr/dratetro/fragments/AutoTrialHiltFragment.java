/*
 * Hilt base for a dialog fragment. It creates the fragment's component manager lazily and wraps
 * the host context, so both getContext and the layout inflater resolve through Hilt. It also
 * injects AutoTrialDialogFragment's fields on attach. Both onAttach overloads set up the wrapper
 * and then call inject, and the injected flag stops the second call from injecting again. Because
 * inject casts this object to AutoTrialDialogFragment, the concrete instance must be of that type.
 */
package fr.dratetro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class that injects {@link AutoTrialDialogFragment} when it is attached.
 */
public abstract class AutoTrialHiltFragment extends DialogFragment
        implements GeneratedComponentManagerHolder {
    /**
     * The layout ID is passed up to DialogFragment, which inflates that layout as the fragment's
     * view.
     */
    AutoTrialHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Lazily created component manager.
    private volatile FragmentComponentManager componentManager;

    /**
     * Lock for the double-checked creation in getComponentManager.
     */
    private final Object componentManagerLock = new Object();

    // Context wrapper created around the host context.
    private ContextWrapper contextWrapper;

    /**
     * Read once, when the wrapper is built. When true, getContext keeps returning the wrapper even
     * after the host context is gone.
     */
    private boolean disableGetContext;

    // Marks if injection has happened yet, or not.
    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper and the flag are built from the first host context seen, and later calls
        // reuse them.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Returns null while detached unless the get-context fix is disabled.
    @Nullable
    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. If the flag is false this returns
        // null; if it is true, the earlier wrapper is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory to Hilt, which returns the factory used for view models
        // requested from this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the fragment's members once, through the generated component.
    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so any repeated call during or after
            // injection does nothing.
            injected = true;
            ((AutoTrialDialogFragmentComponent) generatedComponent()).injectAutoTrialDialogFragment((AutoTrialDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The wrapper is set up before injection. When the other onAttach overload also runs, the
        // null check and the flag make its repeat of these steps a no-op.
        initializeComponentContext();

        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a Hilt wrapper, so views inflated for this fragment see that
        // wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile read avoids taking the lock once the manager
        // exists, and the second check inside the lock stops two threads from both creating one.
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

        // Fails when an existing wrapper belongs to a different activity, which happens if this
        // fragment is reattached to a new host while keeping its old state.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();

        inject();
    }
}
