package fr.dratetro.fragments.reader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fr.dratetro.fragments.reader.pdf.LKPDFReaderFragment;
import fr.dratetro.fragments.reader.smart.LKSmartReaderFragment;
import fr.dratetro.reader.model.LKReaderDocument;

/**
 * Base of the older reader's fragments (LKReaderFragment names it; no file held it): the Hilt base that wraps their
 * context so lookups go through the fragment's component and injects their fields on attach, and the reader hooks
 * their hosts call (document loaded, placeholder, pager lock, saved positions) with the thumbnails container.
 */
public abstract class ReaderBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /** The view the reader's thumbnails are put in (the smart reader's strip). */
    protected ViewGroup thumbsContainer;

    /** Whether the smart reader opens with its bottom navigation shown and animates its thumbnail. */
    protected boolean visible;

    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context is
     * gone.
     */
    private boolean usesBaseContext;

    public ReaderBaseFragment() {
    }

    /** The reader whose view is inflated from this layout (the article pager's). */
    public ReaderBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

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
            LKReaderFragmentInjector injector = (LKReaderFragmentInjector) generatedComponent();
            if (this instanceof LKPDFReaderFragment) {
                injector.injectLKPDFReaderFragment((LKPDFReaderFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            } else if (this instanceof LKSmartReaderFragment) {
                injector.injectLKSmartReaderFragment((LKSmartReaderFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            } else if (this instanceof fr.dratetro.fragments.reader.article.LKArticleReaderFragment) {
                injector.injectLKArticleReaderFragment((fr.dratetro.fragments.reader.article.LKArticleReaderFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            }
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

    /** The host has loaded the reader's document. */
    public void onDocumentLoaded(LKReaderDocument document) {
    }

    /** The reader keeps the page it shows for the next opening. */
    public void saveReadingPosition() {
    }

    /** The reader keeps the scroll offset of the article it shows. */
    public void saveScrollPosition() {
    }

    public void onReaderDestroyed() {
    }

    public void showPlaceHolder() {
    }

    public void hidePlaceHolder() {
    }

    /** Removes the pages the reader added to its host's fragment manager. */
    public void removePageFragments() {
    }

    /** Stops the reader's pager from turning (an article page takes the gestures). */
    public void lockPager() {
    }

    public void unlockPager() {
    }

    /** The reader's content is covered (a page over it). */
    protected void onPauseView() {
    }

    /** The reader's content shows again. */
    protected void onPauseFragment() {
    }
}
