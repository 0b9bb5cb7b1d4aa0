package fr.dratetro.fragments.reader.smart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base of LKArticlePageFragment (the name it gives its base), on the older reader's page base LKPageFragment: it wraps its context so lookups go through the fragment's
 * component, and injects fields on attach.
 */
public abstract class BaseArticleFragment extends LKPageFragment implements dagger.hilt.internal.GeneratedComponentManager {
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context is
     * gone.
     */
    private boolean usesBaseContext;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected BaseArticleFragment() {
        super();
    }

    /** A touch went down on the page's web content and has not been cancelled yet (a tap toggles the reader's controls). */
    protected boolean touchStarted;

    /** Drops the page's views (native views, web content, header and footer). */
    public abstract void releaseViews();

    /** The page's resources are its views. */
    @Override
    public void releaseResources() {
        releaseViews();
    }

    @Override
    public Context getContext() {
        // Before the first attach, with usesBaseContext false, this returns null just as a plain
        // Fragment does.
        if (super.getContext() == null && !this.usesBaseContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LKArticlePageFragmentInjector) generatedComponent()).injectLKArticlePageFragment((LKArticlePageFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Wraps the host context once so that injection uses the fragment's component.
    private void initializeComponentContext() {
        // Built only on the first attach; later attaches keep this wrapper, which
        // onAttach(Activity) compares against.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        // Both attach overloads run this pair; the injected flag keeps fields from being set
        // twice.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // Stays true on a first attach, when no wrapper exists yet, and turns false only if the
        // earlier wrapper's activity differs from this one.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context wrapped with the fragment, so they resolve
        // through its component rather than the activity's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
