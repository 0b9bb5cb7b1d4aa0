/*
 * Base fragment that gives SearchRootFragment a Hilt-aware context and injects its dependencies on
 * attach. Either onAttach overload first builds componentContext, a wrapper of the host context
 * bound to this fragment. It then calls inject, which runs at most once and reaches the component
 * through a lazily created FragmentComponentManager. getContext hands out that wrapper, and
 * onGetLayoutInflater clones the inflater into a similar wrapper, so views inflated for the
 * fragment also see a component-aware context.
 */
package fr.dratetro.useCases.searchRoot;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import co.belrovel.android.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SearchRootHiltFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Created on the first attach and then kept; onAttach(Activity) compares its activity with the
     * new host.
     */
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    private volatile FragmentComponentManager componentManager;

    /**
     * Set together with componentContext. Until then it is false, so getContext returns null while
     * there is no host context.
     */
    private boolean disableGetContextFix;

    /**
     * Both onAttach overloads call inject, and this flag keeps injection to once per instance.
     */
    private boolean injected = false;

    /**
     * The constructors are package-private, so subclasses must share this package; the layout id
     * is passed on to BaseFragment.
     */
    SearchRootHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    SearchRootHiltFragment() {}

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the fix flag, so a later host context
        // never replaces either.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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


    @Override
    public Context getContext() {
        // With no host context and the fix enabled, callers get null instead of a wrapper left
        // over from an earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                /* delegate= */ super.getDefaultViewModelProviderFactory());
    }


    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        ((SearchRootFragmentInjector) generatedComponent()).inject((SearchRootFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails with the given message if the existing wrapper belongs to a different activity, as
        // happens when a retained fragment is attached to a new host.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initializeComponentContext();
        inject();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Initializes the context before inject, matching the Activity overload; if both overloads
        // run, the injected flag makes the second inject return at once.
        initializeComponentContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone wraps the inflater so that views it inflates get a context bound to this
        // fragment, not only the activity's context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Same double-checked locking as the activity uses: the manager is built once under the
        // lock and read without it afterwards.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

}
