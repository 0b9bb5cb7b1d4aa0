/*
 * Hilt base for the PartnerWelcomeDialogFragment dialog. It creates its component manager lazily
 * and wraps the host context for getContext and the layout inflater. It injects the fragment's
 * fields when the fragment is attached. Each onAttach overload first sets up the context wrapper
 * and then calls inject, and the injected flag keeps injection to a single run. inject casts this
 * object to PartnerWelcomeDialogFragment, so only that type may extend this class.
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
 * Hilt base class that injects {@link PartnerWelcomeDialogFragment} when it is attached.
 */
public abstract class HiltInjectedFragment extends DialogFragment
        implements GeneratedComponentManagerHolder {
    /**
     * Forwards the content layout ID to DialogFragment, which inflates that layout as the
     * fragment's view.
     */
    HiltInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Lazily created component manager.
    private volatile FragmentComponentManager componentManager;

    /**
     * Guards creation of the component manager so that only one is ever built.
     */
    private final Object componentManagerLock = new Object();

    // Context wrapper created around the host context.
    private ContextWrapper contextWrapper;

    /**
     * Captured together with the wrapper. When it is true, getContext returns the old wrapper even
     * while the fragment is detached.
     */
    private boolean disableGetContext;

    // Marks if injection has happened yet, or not.
    private boolean injected = false;

    private void initializeComponentContext() {
        // Only the first non-null host context is used; later calls leave the wrapper and the flag
        // unchanged.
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
        // Example: once detached, super.getContext() is null. The fragment then reports no context
        // unless the fix is disabled, in which case the stale wrapper is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt choose the view model factory for this fragment, starting from the default
        // one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the fragment's members once, through the generated component.
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so an inject call that arrives later or re-enters
            // during injection is skipped.
            injected = true;
            ((HiltFragmentComponent) generatedComponent()).injectHiltFragment((PartnerWelcomeDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The wrapper is set up before injection, and the null check and the flag make the repeat
        // in the other onAttach overload harmless.
        initializeComponentContext();

        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapped for this fragment, not the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile field lets readers skip the lock once the manager exists, and the inner
        // check prevents two threads from each creating one.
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

        // Throws if the wrapper already points to a different activity, which happens when the
        // fragment instance is reattached to a new host.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();

        inject();
    }
}
